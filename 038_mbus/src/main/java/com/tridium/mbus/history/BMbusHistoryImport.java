package com.tridium.mbus.history;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.messages.MbusReceivedLongFrame;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndNkeMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.mspec.BManuSpecDefElement;
import com.tridium.mbus.types.BMbusCommand;
import com.tridium.mbus.utils.MbusDataSort;
import com.tridium.mbus.utils.MbusLogInputOutput;
import com.tridium.mbus.utils.MbusSortedDataInformation;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.driver.BDevice;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.driver.point.conv.BLinearConversion;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BIHistoryRecordSet;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.db.BHistoryDatabase;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.util.BTypeSpec;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = "",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "orthogonalDescription",
    type = "BMbusOrthogonalDescription",
    defaultValue = "BMbusOrthogonalDescription.none",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "function",
    type = "BMbusFunction",
    defaultValue = "BMbusFunction.instantaneous"
  ),
  @NiagaraProperty(
    name = "exponent",
    type = "int",
    defaultValue = "1"
  ),
  @NiagaraProperty(
    name = "numberType",
    type = "BMbusNumberType",
    defaultValue = "BMbusNumberType.notKnown",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "mbusUnit",
    type = "BMbusUnit",
    defaultValue = "BMbusUnit.none",
    flags = Flags.HIDDEN
  ),
  @NiagaraProperty(
    name = "recordNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "messageSlotNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "storageNumber",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "deviceMode",
    type = "int",
    defaultValue = "0",
    flags = Flags.ASYNC,
    facets = { @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))") }
  ),
  @NiagaraProperty(
    name = "facets",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
  ),
  @NiagaraProperty(
    name = "conversion",
    type = "BLinearConversion",
    defaultValue = "BLinearConversion.DEFAULT",
    facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, \"driver:LinearConversionFE\")")
  ),
  @NiagaraProperty(
    name = "manuSpecDefElementOrd",
    type = "BOrd",
    defaultValue = "BOrd.NULL"
  )
})

public final class BMbusHistoryImport
        extends BHistoryImport
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  /** Slot for the {@code description} property. */
  @Generated
  public static final Property description = newProperty(Flags.HIDDEN, "", null);

  /**
   * Get the {@code description} property.
   * @see #description
   */
  @Generated
  public String getDescription() { return getString(description); }

  /**
   * Set the {@code description} property.
   * @see #description
   */
  @Generated
  public void setDescription(String v) { setString(description, v, null); }

  /** Slot for the {@code orthogonalDescription} property. */
  @Generated
  public static final Property orthogonalDescription = newProperty(Flags.HIDDEN, BMbusOrthogonalDescription.none, null);

  /**
   * Get the {@code orthogonalDescription} property.
   * @see #orthogonalDescription
   */
  @Generated
  public BMbusOrthogonalDescription getOrthogonalDescription() { return (BMbusOrthogonalDescription)get(orthogonalDescription); }

  /**
   * Set the {@code orthogonalDescription} property.
   * @see #orthogonalDescription
   */
  @Generated
  public void setOrthogonalDescription(BMbusOrthogonalDescription v) { set(orthogonalDescription, v, null); }

  /** Slot for the {@code function} property. */
  @Generated
  public static final Property function = newProperty(0, BMbusFunction.instantaneous, null);

  /**
   * Get the {@code function} property.
   * @see #function
   */
  @Generated
  public BMbusFunction getFunction() { return (BMbusFunction)get(function); }

  /**
   * Set the {@code function} property.
   * @see #function
   */
  @Generated
  public void setFunction(BMbusFunction v) { set(function, v, null); }

  /** Slot for the {@code exponent} property. */
  @Generated
  public static final Property exponent = newProperty(0, 1, null);

  /**
   * Get the {@code exponent} property.
   * @see #exponent
   */
  @Generated
  public int getExponent() { return getInt(exponent); }

  /**
   * Set the {@code exponent} property.
   * @see #exponent
   */
  @Generated
  public void setExponent(int v) { setInt(exponent, v, null); }

  /** Slot for the {@code numberType} property. */
  @Generated
  public static final Property numberType = newProperty(Flags.HIDDEN, BMbusNumberType.notKnown, null);

  /**
   * Get the {@code numberType} property.
   * @see #numberType
   */
  @Generated
  public BMbusNumberType getNumberType() { return (BMbusNumberType)get(numberType); }

  /**
   * Set the {@code numberType} property.
   * @see #numberType
   */
  @Generated
  public void setNumberType(BMbusNumberType v) { set(numberType, v, null); }

  /** Slot for the {@code mbusUnit} property. */
  @Generated
  public static final Property mbusUnit = newProperty(Flags.HIDDEN, BMbusUnit.none, null);

  /**
   * Get the {@code mbusUnit} property.
   * @see #mbusUnit
   */
  @Generated
  public BMbusUnit getMbusUnit() { return (BMbusUnit)get(mbusUnit); }

  /**
   * Set the {@code mbusUnit} property.
   * @see #mbusUnit
   */
  @Generated
  public void setMbusUnit(BMbusUnit v) { set(mbusUnit, v, null); }

  /** Slot for the {@code recordNumber} property. */
  @Generated
  public static final Property recordNumber = newProperty(0, 0, null);

  /**
   * Get the {@code recordNumber} property.
   * @see #recordNumber
   */
  @Generated
  public int getRecordNumber() { return getInt(recordNumber); }

  /**
   * Set the {@code recordNumber} property.
   * @see #recordNumber
   */
  @Generated
  public void setRecordNumber(int v) { setInt(recordNumber, v, null); }

  /** Slot for the {@code messageSlotNumber} property. */
  @Generated
  public static final Property messageSlotNumber = newProperty(0, 0, null);

  /**
   * Get the {@code messageSlotNumber} property.
   * @see #messageSlotNumber
   */
  @Generated
  public int getMessageSlotNumber() { return getInt(messageSlotNumber); }

  /**
   * Set the {@code messageSlotNumber} property.
   * @see #messageSlotNumber
   */
  @Generated
  public void setMessageSlotNumber(int v) { setInt(messageSlotNumber, v, null); }

  /** Slot for the {@code storageNumber} property. */
  @Generated
  public static final Property storageNumber = newProperty(0, 0, null);

  /**
   * Get the {@code storageNumber} property.
   * @see #storageNumber
   */
  @Generated
  public int getStorageNumber() { return getInt(storageNumber); }

  /**
   * Set the {@code storageNumber} property.
   * @see #storageNumber
   */
  @Generated
  public void setStorageNumber(int v) { setInt(storageNumber, v, null); }

  /** Slot for the {@code deviceMode} property. */
  @Generated
  public static final Property deviceMode = newProperty(Flags.ASYNC, 0, BFacets.make("fieldWidth", BInteger.make(2)));

  /**
   * Get the {@code deviceMode} property.
   * @see #deviceMode
   */
  @Generated
  public int getDeviceMode() { return getInt(deviceMode); }

  /**
   * Set the {@code deviceMode} property.
   * @see #deviceMode
   */
  @Generated
  public void setDeviceMode(int v) { setInt(deviceMode, v, null); }

  /** Slot for the {@code facets} property. */
  @Generated
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);

  /**
   * Get the {@code facets} property.
   * @see #facets
   */
  @Generated
  public BFacets getFacets() { return (BFacets)get(facets); }

  /**
   * Set the {@code facets} property.
   * @see #facets
   */
  @Generated
  public void setFacets(BFacets v) { set(facets, v, null); }

  /** Slot for the {@code conversion} property. */
  @Generated
  public static final Property conversion = newProperty(0, BLinearConversion.DEFAULT, BFacets.make("fieldEditor", "driver:LinearConversionFE"));

  /**
   * Get the {@code conversion} property.
   * @see #conversion
   */
  @Generated
  public BLinearConversion getConversion() { return (BLinearConversion)get(conversion); }

  /**
   * Set the {@code conversion} property.
   * @see #conversion
   */
  @Generated
  public void setConversion(BLinearConversion v) { set(conversion, v, null); }

  /** Slot for the {@code manuSpecDefElementOrd} property. */
  @Generated
  public static final Property manuSpecDefElementOrd = newProperty(0, BOrd.NULL, null);

  /**
   * Get the {@code manuSpecDefElementOrd} property.
   * @see #manuSpecDefElementOrd
   */
  @Generated
  public BOrd getManuSpecDefElementOrd() { return (BOrd)get(manuSpecDefElementOrd); }

  /**
   * Set the {@code manuSpecDefElementOrd} property.
   * @see #manuSpecDefElementOrd
   */
  @Generated
  public void setManuSpecDefElementOrd(BOrd v) { set(manuSpecDefElementOrd, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusHistoryImport.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  private static final String VALUE_FACETS = "valueFacets";

  public BMbusHistoryImport() { }



  public void doExecute() {

    Object commsLock = "HistImp" + getHandle();
    BAbstractMbusNetwork network = (BAbstractMbusNetwork) getNetwork();

    try
    {
    	doExecute(network, commsLock);
    	network.unlockSends(commsLock); // remove this lock
    }
    catch (Throwable e)
    {
    	network.unlockSends(commsLock); // remove this lock
    }
  }
  public void doExecute(BAbstractMbusNetwork network, Object commsLock) {

    // This is the code that actually does the work of executing
    // the history import.  The method
    // isRunning will be true as long as the import is active.

    // NOTE: you should not just set a status on the history import, but also "this.executeFail("Errormsg") or
    // executeOk()" This is needed to make sure the status gets set properly most of the times.

    //init of the flag to trace information
    boolean localTrace = MbusToolkit.isTraceOn();



    try
    {
      //check if running just to be sure
      if (!isRunning())
      {
        return;
      }

      if (!getHistoryId().isValid() )
      {
        if (localTrace)
        {
          MbusToolkit.trace("History Id is invalid");
        }
        return;
      }

      BMbusDevice device = (BMbusDevice) getDevice();
      if (device == null || network == null)
      {
        MbusToolkit.error("Could not find valid device or network");
        return;
      }
      else
      {
        //init variables
        Object rsp;

        //start the import
        executeInProgress();
        //try to connect to the database
        BHistoryService service = (BHistoryService) Sys.getService(BHistoryService.TYPE);
        BHistoryDatabase db = service.getDatabase();
        if (db == null)  //if there is no db available, just skip the execution
        {
          executeFail(lex.getText("BMbusHistoryImport.databaseError"));
          MbusToolkit.error("Could not find database");
          return;
        }

        // Send SND_UD to select the meter if there is any secondary address
      	if(device.getAddressMode() != BMbusAddressing.primary)
       	{
	        MbusSndUdMessage message= new MbusSndUdMessage(device,network);
	        message.setMessageBaudRate(device.getBaudRate());
	        long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
	        minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, device.getBaudRate());
	        rsp = (MbusResponseMessage) network.sendMBusSync(device.getTxTimingsReference(),commsLock, message,minRxTxTimes);
	        if (rsp != null && ((MbusResponseMessage) rsp).getCollisionDetected())
	        {  //process a possible connection loss//selection failure
	          executeFail(lex.getText("BMbusGeneral.busSelectionFailure"));
	          network.unlockSends(commsLock);
	          throw new Exception("Secondary address selection collision");
	        }
	        device.setFcBitState(true);
        }


        // Send SND_NKE if a reset is required
        if (device.getResetRequired())
        {
          MbusSndNkeMessage resetMessage = new MbusSndNkeMessage(device, network, 0);//default settings
          resetMessage.setMessageBaudRate(device.getBaudRate());
          if (MbusLogInputOutput.log.isTraceOn())
          {
     	     MbusLogInputOutput.log.trace("History Reset to Meter:- "+ device.getPrimaryAddress()+ "Sec Add= " + device.getSecondaryAddress());
          }
          long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
          minRxTxTimes += MBusTxTimings.calculateTxRxTime(resetMessage, device.getBaudRate());
          network.sendMBusSync(device.getTxTimingsReference(),commsLock, resetMessage,minRxTxTimes);
          // Send a SND_UD after the SND_NKE if there is any secondary address
        	if(device.getAddressMode() != BMbusAddressing.primary)
         	{
  	        MbusSndUdMessage message= new MbusSndUdMessage(device,network);
  	        message.setMessageBaudRate(device.getBaudRate());
  	        minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
  	        minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, device.getBaudRate());
  	        rsp = (MbusResponseMessage) network.sendMBusSync(device.getTxTimingsReference(),commsLock, message,minRxTxTimes);
  	        if (rsp != null && ((MbusResponseMessage) rsp).getCollisionDetected())
  	        {  //process a possible connection loss//selection failure
  	          executeFail(lex.getText("BMbusGeneral.busSelectionFailure"));
  	          network.unlockSends(commsLock);
  	          throw new Exception("Secondary address selection collision");
  	        }
          }
          device.setFcBitState(true);
        }

        //change readout mode if needed: up to the meter implementation to validate this request
        boolean validMode = false; //checking if mode has been set successfully
        if (getDeviceMode() != device.getReadoutModeNumber())
        {
        	BMbusCommand[] kids = device.getChildren(BMbusCommand.class);
        	if (kids.length > 0)
        	{
	        	if (kids[0].changeMode(getDeviceMode()))
	        	{
	        		validMode = true; // suppose command will work
	        	}
        	}
        }
        else
        {
        	validMode = true; //no mode change required
        }

        // Amend Histories
        if (!validMode)
        {
        	executeFail(lex.getText("BMbusHistoryImport.incorrectMeterMode"));
        	return;
        }
        else
        {
    	    try (HistoryDatabaseConnection conn = db.getDbConnection(null))
    	    {
    	          //do a cycle quantity times to check for new records based on the cycle quantity
    	          for (int msgIndex=0; msgIndex<device.getCycleQuantity(); msgIndex++)
    	          {
    	            //preparing a command message to request information if none
    	        	  MbusReqUd2Message commandMessage = new MbusReqUd2Message(device, network);
    	        	  commandMessage.setMessageBaudRate(device.getBaudRate());
    	        	  if (MbusLogInputOutput.log.isTraceOn())
    	        	  {
    	        		  MbusLogInputOutput.log.trace("History to Meter:- "+ device.getPrimaryAddress()+ " Sec Add= " + device.getSecondaryAddress() + " Cycle= "+ msgIndex);
    	        	  }
    	        	  long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
    	        	  minRxTxTimes += MBusTxTimings.calculateTxRxTime(commandMessage, device.getBaudRate());
    	        	  MbusResponseMessage rsp1 = (MbusResponseMessage) network.sendMBusSync(device.getTxTimingsReference(),commsLock, commandMessage, minRxTxTimes);
    	
    	        	  //looking for reply
    	        	  if (rsp1 != null && rsp1.getSuccessfulResponse())
    	        	  {
    	        		  MbusResponseMessage resp = rsp1;
    	        		  byte[] byteHold = resp.getBytes();

    	        		  if (byteHold.length > 8)
    	        		  {
    	        			  MbusReceivedLongFrame longFrameMessage = null;
    	        			  longFrameMessage = new MbusReceivedLongFrame(rsp1, network, device,device.getAllowMultipleRecords(), device.getMaxSpecialFunctionReads());
    	        			  //configure other messages
    	        			  device.setMbusMeterStatusDescription(longFrameMessage.getStatus());
    	        			  device.setManufacturerStatusBit5(longFrameMessage.getStatusBit5());
    	        			  device.setManufacturerStatusBit6(longFrameMessage.getStatusBit6());
    	        			  device.setManufacturerStatusBit7(longFrameMessage.getStatusBit7());

    	        			  //need to check if the addressing information matches with the address information in the device
    	        			  boolean addressErrorDetected = false;
    	        			  if (device.getAddressMode().equals(BMbusAddressing.primary))
    	        			  {
    	        				  if (device.getPrimaryAddress() != longFrameMessage.getPrimaryAddress())
    	        				  {
    	        					  addressErrorDetected = true;
    	        				  }
    	        			  }
    	        			  else if (device.getAddressMode().equals(BMbusAddressing.secondary))
    	        			  {
    	        				  if (device.getSecondaryAddress().equals(longFrameMessage.getSecondaryAddress()) == false)
    	        				  {
    	        					  addressErrorDetected = true;
    	        				  }
    	        			  }
    	        			  else if (device.getAddressMode().equals(BMbusAddressing.secondaryExtended))
    	        			  {
    	        				  if (device.getSecondaryAddress().equals(longFrameMessage.getSecondaryAddress()) == false)
    	        				  {
    	        					  addressErrorDetected = true;
    	        				  }
    	        			  }

    	        			  if (addressErrorDetected)
    	        			  {
    	        				  executeFail(lex.getText("BMbusHistoryImport.incorrectAddress"));
    	        				  return;
    	        			  }

    	        			  //processing fabrication number and Manufacturing Specific Data
    	        			  if (longFrameMessage.getFabricationNumber().equals("") == false)
    	        			  {
    	        				  device.setFabricationNumber(longFrameMessage.getFabricationNumber());
    	        			  }

    	        			  int[] manufacturersData = null;
    	        			  if (longFrameMessage.getManufacturerIndex() != -1)
    	        			  {
    	        				  int startOfManufacturersData = longFrameMessage.getManufacturerIndex();
    	        				  int lengthOfManufacturersSpecData = byteHold.length - startOfManufacturersData - 2;
    	        				  manufacturersData = new int[lengthOfManufacturersSpecData];
    	        				  for (int i = 0; i < lengthOfManufacturersSpecData; i++)
    	        				  {
    	        					  manufacturersData[i] = (int)(byteHold[startOfManufacturersData + i] & 0xFF);
    	        				  }
    	        			  }

    	        			  //select the configured data from the received frame
    	        			  MbusSortedDataInformation[] sortedData = MbusDataSort.sort(longFrameMessage, getMbusUnit(), getDescription(), getOrthogonalDescription(),
    	        					  getMessageSlotNumber(), getRecordNumber(), getStorageNumber(), getFunction(), getExponent(), false);

    	        			  BHistoryConfig config = null;
    	        			  BHistoryConfig outputConfig = null;

    	        			  Object o = null;
    	        			  if (sortedData != null && sortedData.length != 0)
    	        			  {
    	        				  for (int i = 0; i < sortedData.length; i++)
    	        				  {   //check for a recordset that exists
    	        					  if (sortedData[i].value instanceof BStatusNumeric)
    	        					  {
    	        						  double value = ((BStatusNumeric) sortedData[i].value).getValue() * this.getConversion().getScale() + this.getConversion().getOffset();
    	        						  //create numeric trend record
    	        						  config = new BHistoryConfig(getHistoryId(), BTypeSpec.make(BNumericTrendRecord.TYPE));
    	        						  o = new BNumericTrendRecord();
    	        						  ((BNumericTrendRecord)o).set(sortedData[i].date, value, BStatus.ok);
    	        					  }
    	        					  else if (sortedData[i].value instanceof BStatusBoolean)
    	        					  {
    	        						  boolean value = ((BStatusBoolean) sortedData[i].value).getValue();
    	        						  config = new BHistoryConfig(getHistoryId(), BTypeSpec.make(BBooleanTrendRecord.TYPE));
    	        						  o = new BBooleanTrendRecord();
    	        						  ((BBooleanTrendRecord)o).set(sortedData[i].date, value, BStatus.ok);
    	        					  }

    	        					  //history extension point
    	        					  outputConfig = makeLocalConfig(config);

    	        					  //set timezone
    	        					  outputConfig.setTimeZone(BTimeZone.getLocal());

    	        					  //set in the facets if they are missing
    	        					  BFacets f = (BFacets)config.get(VALUE_FACETS);
    	        					  if (f != null)
    	        					  {
    	        						  outputConfig.set(VALUE_FACETS, getFacets());
    	        					  }
    	        					  else
    	        					  {
    	        						  outputConfig.add(VALUE_FACETS, getFacets());
    	        					  }

    	        					  //check if this history exists, create it if not
    	        					  if (!conn.exists(getHistoryId()))
    	        					  {
    	        						  conn.createHistory(outputConfig);
    	        					  }
    	        					  else
    	        					  {
    	        						  conn.reconfigureHistory(outputConfig);
    	        					  }

    	        					  BIHistory history = conn.getHistory(getHistoryId());
    	        					  BAbsTime lastTimestamp = conn.getLastTimestamp(history);
    	        					  if (sortedData[i].date.getMillis() > lastTimestamp.getMillis())
    	        					  {
    	        						  conn.append(history, (BIHistoryRecordSet)o);
    	        					  }
    	        				  }

    	        				  this.executeOk();
    	        				  return;
    	        			  }
	        				  else if (getManuSpecDefElementOrd().isNull() == false)
	        				  {
	        					  BStatusValue inputValue = ((BManuSpecDefElement)getManuSpecDefElementOrd().get(network)).getValue(manufacturersData);
	        					  if (inputValue instanceof BStatusNumeric)
	        					  {
	        						  double value = ((BStatusNumeric) inputValue).getValue() * this.getConversion().getScale() + this.getConversion().getOffset();
	        						  //create numeric trend record
	        						  config = new BHistoryConfig(getHistoryId(), BTypeSpec.make(BNumericTrendRecord.TYPE));
	        						  o = new BNumericTrendRecord();
	        						  ((BNumericTrendRecord)o).set(BAbsTime.now(), value, BStatus.ok);
	        					  }
	        					  else if (inputValue instanceof BStatusBoolean)
	        					  {
	        						  boolean value = ((BStatusBoolean) inputValue).getValue();
	        						  config = new BHistoryConfig(getHistoryId(), BTypeSpec.make(BBooleanTrendRecord.TYPE));
	        						  o = new BBooleanTrendRecord();
	        						  ((BBooleanTrendRecord)o).set(BAbsTime.now(), value, BStatus.ok);
	        					  }

	        					  //history extension point
	        					  outputConfig = makeLocalConfig(config);

	        					  //history imports use the local timezone
	        					  outputConfig.setTimeZone(BTimeZone.getLocal());

	        					  //set in the facets if they are missing
	        					  BFacets f = (BFacets)config.get(VALUE_FACETS);
	        					  if(f != null)
	        					  {
	        						  outputConfig.set(VALUE_FACETS, getFacets());
	        					  }
	        					  else
	        					  {
	        						  outputConfig.add(VALUE_FACETS, getFacets());
	        					  }

	        					  //check if this history exists, create it if not
	        					  if(!conn.exists(getHistoryId()))
	        					  {
	        						  conn.createHistory(outputConfig);
	        					  }
	        					  else
	        					  {
	        						  conn.reconfigureHistory(outputConfig);
	        					  }

	        					  BIHistory history = conn.getHistory(getHistoryId());
	        					  BAbsTime lastTimestamp = conn.getLastTimestamp(history);
	        					  if (BAbsTime.now().getMillis() > lastTimestamp.getMillis())
	        					  {
	        						  conn.append(history, (BIHistoryRecordSet)o);
	        					  }

	        					  this.executeOk();
	        					  return;
	        				  }
	        				  else
	        				  {
	        					  executeFail("No configured data found in response");
	        				  }
    	        		  }
    	        		  else
    	        		  {
    	        			  executeFail(lex.getText("BMbusHistoryImport.shortMessage"));
    	        		  }
    	        	  }
    	        	  else
    	        	  {
    	        		  executeFail(lex.getText("BMbusHistoryImport.responseFail"));
    	        	  }
    	          }
    	          if (device.getCycleQuantity() <= 0)
    	          {
    	            executeOk();
    	          }
    	    }
        }
      }
    }
    catch(Exception e)
    {
    	executeFail(e);
    	MbusToolkit.error("Could not amend history", e);
    }
  }

  /**
   * If the history import is still active, then post the action
   * to the network for asynchronous execution.
   */
  protected IFuture postExecute(Action archiveAction, BValue arg, Context cx)
  {
    if (isRunning())
    {
      BAbstractMbusNetwork network = (BAbstractMbusNetwork) ((BDevice)getParent().getParent()).getNetwork();
      return network.postAsync(new Invocation(this, archiveAction, arg, cx));
    }
    return null;
  }

  ////////////////////////////////////////////////////////////////
  // fields
  ////////////////////////////////////////////////////////////////

  private static final Lexicon lex = Lexicon.make(BMbusHistoryImport.class);

}
