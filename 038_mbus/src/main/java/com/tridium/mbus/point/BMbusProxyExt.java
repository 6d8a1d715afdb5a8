package com.tridium.mbus.point;

import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusCommandCodes;
import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.enums.BMbusVifCodes;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.mspec.BManuSpecDefElement;
import com.tridium.mbus.utils.MbusDataDecoderIEC870;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
/*
 The mbusUnit for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "mbusUnit",
  type = "BMbusUnit",
  defaultValue = "BMbusUnit.none"
)
/*
 The description for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "description",
  type = "String",
  defaultValue = ""
)
/*
 The orthogonal description for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "orthogonalDescription",
  type = "BMbusOrthogonalDescription",
  defaultValue = "BMbusOrthogonalDescription.none"
)
/*
 The number type for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "numberType",
  type = "BMbusNumberType",
  defaultValue = "BMbusNumberType.notKnown"
)
/*
 The message slot number that this logical proxy corresponds to.
 */
@NiagaraProperty(
  name = "messageSlotNumber",
  type = "int",
  defaultValue = "0"
)
/*
 The record number that this logical proxy corresponds to.
 */
@NiagaraProperty(
  name = "recordNumber",
  type = "int",
  defaultValue = "0"
)
/*
 The function for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "function",
  type = "BMbusFunction",
  defaultValue = "BMbusFunction.instantaneous"
)
/*
 The MBusCycleNumber for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "cycleNumber",
  type = "int",
  defaultValue = "0",
  flags = Flags.HIDDEN
)
/*
 The storage number for the logical proxy to be read.
 */
@NiagaraProperty(
  name = "storageNumber",
  type = "int",
  defaultValue = "0",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "exponent",
  type = "int",
  defaultValue = "1"
)
@NiagaraProperty(
  name = "manuSpecDefElementOrd",
  type = "BOrd",
  defaultValue = "BOrd.NULL",
  facets = @Facet( value = "BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"mbus:DualComponentOrdFE\"), \"parentType\", BString.make(\"mbus:ManuSpecDef\"), \"childType\", BString.make(\"mbus:ManuSpecDefElement\"))" )
)
@NiagaraProperty(
  name = "mbusDifCode",
  type = "BMbusCommandCodes",
  defaultValue = "BMbusCommandCodes.none",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "mbusVifCode",
  type = "BMbusVifCodes",
  defaultValue = "BMbusVifCodes.none",
  flags = Flags.HIDDEN
)
@NiagaraProperty(
  name = "deviceMode",
  type = "int",
  defaultValue = "0",
  flags = Flags.READONLY,
  facets = @Facet( value = "BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))" )
)
@NiagaraAction(
  name = "loadManuSpecData"
)
public final class BMbusProxyExt extends BBasicProxyExt
{
////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/**
 * The mbusUnit for the logical proxy to be read.
 * @see #mbusUnit
 */
public static final Property mbusUnit = newProperty(0, BMbusUnit.none, null);

/**
 * Get the {@code mbusUnit} property.
 * The mbusUnit for the logical proxy to be read.
 * @see #mbusUnit
 */
public BMbusUnit getMbusUnit() { return (BMbusUnit)get(mbusUnit); }

/**
 * Set the {@code mbusUnit} property.
 * The mbusUnit for the logical proxy to be read.
 * @see #mbusUnit
 */
public void setMbusUnit(BMbusUnit v) { set(mbusUnit, v, null); }

/**
* The description for the logical proxy to be read.
* @see #description
*/
public static final Property description = newProperty(0, "", null);

/**
 * Get the {@code description} property.
 * The description for the logical proxy to be read.
 * @see #description
 */
public String getDescription() { return getString(description); }

/**
 * Set the {@code description} property.
 * The description for the logical proxy to be read.
 * @see #description
 */
public void setDescription(String v) { setString(description, v, null); }

/**
 * The orthogonal description for the logical proxy to be read.
 * @see #orthogonalDescription
 */
public static final Property orthogonalDescription = newProperty(0, BMbusOrthogonalDescription.none, null);

/**
 * Get the {@code orthogonalDescription} property.
 * The orthogonal description for the logical proxy to be read.
 * @see #orthogonalDescription
 */
public BMbusOrthogonalDescription getOrthogonalDescription() { return (BMbusOrthogonalDescription)get(orthogonalDescription); }

/**
 * Set the {@code orthogonalDescription} property.
 * The orthogonal description for the logical proxy to be read.
 * @see #orthogonalDescription
 */
public void setOrthogonalDescription(BMbusOrthogonalDescription v) { set(orthogonalDescription, v, null); }

/**
 * The number type for the logical proxy to be read.
 * @see #numberType
 */
public static final Property numberType = newProperty(0, BMbusNumberType.notKnown, null);

/**
 * Get the {@code numberType} property.
 * The number type for the logical proxy to be read.
 * @see #numberType
 */
public BMbusNumberType getNumberType() { return (BMbusNumberType)get(numberType); }

/**
 * Set the {@code numberType} property.
 * The number type for the logical proxy to be read.
 * @see #numberType
 */
public void setNumberType(BMbusNumberType v) { set(numberType, v, null); }

/**
* The message slot number that this logical proxy corresponds to.
* @see #messageSlotNumber
*/
public static final Property messageSlotNumber = newProperty(0, 0, null);

/**
 * Get the {@code messageSlotNumber} property.
 * The message slot number that this logical proxy corresponds to.
 * @see #messageSlotNumber
 */
public int getMessageSlotNumber() { return getInt(messageSlotNumber); }

/**
 * Set the {@code messageSlotNumber} property.
 * The message slot number that this logical proxy corresponds to.
 * @see #messageSlotNumber
 */
public void setMessageSlotNumber(int v) { setInt(messageSlotNumber, v, null); }

/**
* The record number that this logical proxy corresponds to.
* @see #recordNumber
*/
public static final Property recordNumber = newProperty(0, 0, null);

/**
 * Get the {@code recordNumber} property.
 * The record number that this logical proxy corresponds to.
 * @see #recordNumber
 */
public int getRecordNumber() { return getInt(recordNumber); }

/**
 * Set the {@code recordNumber} property.
 * The record number that this logical proxy corresponds to.
 * @see #recordNumber
 */
public void setRecordNumber(int v) { setInt(recordNumber, v, null); }

/**
 * The function for the logical proxy to be read.
 * @see #function
 */
public static final Property function = newProperty(0, BMbusFunction.instantaneous, null);

/**
 * Get the {@code function} property.
 * The function for the logical proxy to be read.
 * @see #function
 */
public BMbusFunction getFunction() { return (BMbusFunction)get(function); }

/**
 * Set the {@code function} property.
 * The function for the logical proxy to be read.
 * @see #function
 */
public void setFunction(BMbusFunction v) { set(function, v, null); }

/**
 * The MBusCycleNumber for the logical proxy to be read.
 * @see #cycleNumber
 */
public static final Property cycleNumber = newProperty(Flags.HIDDEN, 0, null);

/**
 * Get the {@code cycleNumber} property.
 * The MBusCycleNumber for the logical proxy to be read.
 * @see #cycleNumber
 */
public int getCycleNumber() { return getInt(cycleNumber); }

/**
 * Set the {@code cycleNumber} property.
 * The MBusCycleNumber for the logical proxy to be read.
 * @see #cycleNumber
 */
public void setCycleNumber(int v) { setInt(cycleNumber, v, null); }

/**
 * The storage number for the logical proxy to be read.
 * @see #storageNumber
 */
public static final Property storageNumber = newProperty(Flags.HIDDEN, 0, null);

/**
 * Get the {@code storageNumber} property.
 * The storage number for the logical proxy to be read.
 * @see #storageNumber
 */
public int getStorageNumber() { return getInt(storageNumber); }

/**
 * Set the {@code storageNumber} property.
 * The storage number for the logical proxy to be read.
 * @see #storageNumber
 */
public void setStorageNumber(int v) { setInt(storageNumber, v, null); }

/**
 * Slot for the {@code exponent} property.
 * @see #exponent
 */
public static final Property exponent = newProperty(0, 1, null);

/**
 * Get the {@code exponent} property.
 * @see #exponent
 */
public int getExponent() { return getInt(exponent); }

/**
 * Set the {@code exponent} property.
 * @see #exponent
 */
public void setExponent(int v) { setInt(exponent, v, null); }

/**
 * Slot for the {@code manuSpecDefElementOrd} property.
 * @see #manuSpecDefElementOrd
 */
public static final Property manuSpecDefElementOrd = newProperty(0, BOrd.NULL,
  BFacets.make("fieldEditor", BString.make("mbus:DualComponentOrdFE"), "parentType",
  BString.make("mbus:ManuSpecDef"), "childType", BString.make("mbus:ManuSpecDefElement")));

/**
 * Get the {@code manuSpecDefElementOrd} property.
 * @see #manuSpecDefElementOrd
 */
public BOrd getManuSpecDefElementOrd() { return (BOrd)get(manuSpecDefElementOrd); }

/**
 * Set the {@code manuSpecDefElementOrd} property.
 * @see #manuSpecDefElementOrd
 */
public void setManuSpecDefElementOrd(BOrd v) { set(manuSpecDefElementOrd, v, null); }

/**
 * Slot for the {@code mbusDifCode} property.
 * @see #mbusDifCode
 */
public static final Property mbusDifCode = newProperty(Flags.HIDDEN, BMbusCommandCodes.none, null);

/**
 * Get the {@code mbusDifCode} property.
 * @see #mbusDifCode
 */
public BMbusCommandCodes getMbusDifCode() { return (BMbusCommandCodes)get(mbusDifCode); }

/**
 * Set the {@code mbusDifCode} property.
 * @see #mbusDifCode
 */
public void setMbusDifCode(BMbusCommandCodes v) { set(mbusDifCode, v, null); }

/**
 * Slot for the {@code mbusVifCode} property.
 * @see #mbusVifCode
 */
public static final Property mbusVifCode = newProperty(Flags.HIDDEN, BMbusVifCodes.none, null);

/**
 * Get the {@code mbusVifCode} property.
 * @see #mbusVifCode
 */
public BMbusVifCodes getMbusVifCode() { return (BMbusVifCodes)get(mbusVifCode); }

/**
 * Set the {@code mbusVifCode} property.
 * @see #mbusVifCode
 */
public void setMbusVifCode(BMbusVifCodes v) { set(mbusVifCode, v, null); }

/**
 * Slot for the {@code deviceMode} property.
 * @see #deviceMode
 */
public static final Property deviceMode = newProperty(Flags.READONLY, 0,
  BFacets.make("fieldWidth", BInteger.make(2)));

/**
 * Get the {@code deviceMode} property.
 * @see #deviceMode
 */
public int getDeviceMode() { return getInt(deviceMode); }

/**
 * Set the {@code deviceMode} property.
 * @see #deviceMode
 */
public void setDeviceMode(int v) { setInt(deviceMode, v, null); }

/**
 * Load ManuSpec Data if required.
 * @see #loadManuSpecData
 */
public static final Action loadManuSpecData = newAction(0, null);

/**
 * Invoke the {@code loadManuSpecData} action.
 * If required loads the Manufacturer Specific Data.
 * @see #loadManuSpecData
 */
public void loadManuSpecData() { invoke(loadManuSpecData, null, null); }

@Generated
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BMbusProxyExt.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


    public BMbusProxyExt()
    {
        setFlags(deviceFacets, Flags.READONLY);
    }

    public BAbstractMbusNetwork getMbusNetwork() {return (BAbstractMbusNetwork)getNetwork();}
    public BMbusDevice getMbusDevice() {return (BMbusDevice)getDevice();}
    public BMbusPointDeviceExt getMbusPointDeviceExt() {return (BMbusPointDeviceExt)getDeviceExt();}

    public void started() throws Exception
    {
        super.started();
        setFlags( deviceFacets, Flags.HIDDEN );
        if (getParentPoint().isWritablePoint())
        {
            setFlags(conversion,Flags.HIDDEN);

            setFlags(tuningPolicyName,Flags.HIDDEN);

            setFlags(mbusUnit,Flags.HIDDEN);
            setFlags(description,Flags.HIDDEN);
            setFlags(orthogonalDescription,Flags.HIDDEN);
            setFlags(numberType,Flags.HIDDEN);
            setFlags(messageSlotNumber,Flags.HIDDEN);
            setFlags(function,Flags.HIDDEN);
            setFlags(manuSpecDefElementOrd,Flags.HIDDEN);

            setFlags(mbusDifCode,0);
            setFlags(mbusVifCode,0);
            setFlags(writeValue,0);
            setFlags(readValue,Flags.HIDDEN);
        } else {
            int precision = 0;
            if (getExponent() < 0) {precision = -getExponent();}
            BUnit unitHold = BMbusUnit.getNiagaraUnits(getMbusUnit());
            setDeviceFacets(BFacets.makeNumeric(unitHold,precision));
            setFlags(conversion,0);

            setFlags(tuningPolicyName,0);

            setFlags(function,Flags.READONLY);
            setFlags(manuSpecDefElementOrd,0);
            setFlags(mbusDifCode,Flags.HIDDEN);
            setFlags(mbusVifCode,Flags.HIDDEN);
            setFlags(writeValue,Flags.HIDDEN);
            setFlags(readValue,0);
            BOrd ord = getManuSpecDefElementOrd();
            if (ord.isNull())
            {
                setFlags(mbusUnit,Flags.READONLY);
                setFlags(description,Flags.READONLY);
                setFlags(orthogonalDescription,Flags.READONLY);
                setFlags(numberType,Flags.READONLY);
                setFlags(messageSlotNumber,Flags.READONLY);
                setFlags(function,Flags.READONLY);
            } else {
                setFlags(mbusUnit,Flags.HIDDEN);
                setFlags(description,Flags.HIDDEN);
                setFlags(orthogonalDescription,Flags.HIDDEN);
                setFlags(numberType,Flags.HIDDEN);
                setFlags(messageSlotNumber,Flags.HIDDEN);
            }
        }
        loadManuSpecData();
        if (Sys.isStationStarted()) getMbusDevice().optimiseReads();
    }



    public void changed(Property property, Context context)
    {
        if (isRunning()) {
            if (property == manuSpecDefElementOrd) loadManuSpecData();
            else if (property == recordNumber) getMbusDevice().optimiseReads();
        }
        super.changed(property, context);
    }


    public void doLoadManuSpecData() throws Exception
    {
        BOrd ord = getManuSpecDefElementOrd();
        if (ord.isNull())
        {
            if (getParentPoint().isWritablePoint())
            {
                setFlags(mbusUnit,Flags.HIDDEN);
                setFlags(description,Flags.HIDDEN);
                setFlags(orthogonalDescription,Flags.HIDDEN);
                setFlags(numberType,Flags.HIDDEN);
                setFlags(messageSlotNumber,Flags.HIDDEN);
                setFlags(function,Flags.HIDDEN);
            } else {
                setFlags(mbusUnit,Flags.READONLY);
                setFlags(description,Flags.READONLY);
                setFlags(orthogonalDescription,Flags.READONLY);
                setFlags(numberType,Flags.READONLY);
                setFlags(messageSlotNumber,Flags.READONLY);
                setFlags(function,Flags.READONLY);
            }
            return;
        }

        setFlags(mbusUnit,Flags.HIDDEN);
        setFlags(description,Flags.HIDDEN);
        setFlags(orthogonalDescription,Flags.HIDDEN);
        setFlags(numberType,Flags.HIDDEN);
        setFlags(messageSlotNumber,Flags.HIDDEN);

        try
        {
            BManuSpecDefElement elementError = (BManuSpecDefElement)ord.get(getMbusNetwork());
            if (elementError == null)
            {
                readFail("Manufacturer Specific Data Ord not set up");
            }
        }
        catch (Exception e) { readFail("Failed to resolve Manufacturer Specific Data"); }
    }

    // Work of the BBasicProxyExt
    public Type getDeviceExtType() {return BMbusPointDeviceExt.TYPE;}
    public BReadWriteMode getMode() {return BReadWriteMode.readWrite;}

    /*forms a poll group code from the network handle appended with the device address and the device mode*/
    public Object getPollGroupCode()
    {
        if (isRunning())
        {
            BMbusDevice device = (BMbusDevice)getDevice();
            String hold = (Integer.valueOf(getDeviceMode() * 500).toString());

            if (device.getAddressMode().equals(BMbusAddressing.primary))        {lastPollGroupCode =getNetwork().getHandle().toString() + "_" + Integer.valueOf(device.getPrimaryAddress()).toString() + hold + "P"; return lastPollGroupCode;}
            if (device.getAddressMode().equals(BMbusAddressing.secondary))      {lastPollGroupCode =getNetwork().getHandle().toString() + "_" + device.getSecondaryAddress() + hold + "S"; return lastPollGroupCode;}
            lastPollGroupCode =getNetwork().getHandle().toString() + "_" + device.getSecondaryAddress() + device.getFabricationNumber() + hold + "E";
            return lastPollGroupCode;
        }
        return lastPollGroupCode;
    }

    /*defines the implementation class to be used when a poll group is created*/
    public Type getPollGroupType() {return BMbusPollGroup.TYPE;}

    /*returns the poll frequency for this point - as defined on the device*/
    public BPollFrequency getPollFrequency()
    {
        if (isRunning()) lastPollFrequency = getMbusDevice().getPollFrequency();
        return lastPollFrequency;
    }
    private Object lastPollGroupCode = null;
    private BPollFrequency lastPollFrequency = null;

///////////////////////////////////////////////////////////////////////////
// Write
///////////////////////////////////////////////////////////////////////////

    /**
     * Perform a write action on this point, if the parent point is writable.
     */
    public void doWrite(BStatusValue out)
    {
        if (getParentPoint().isWritablePoint())
        {
            byte[] valueBytes = MbusDataDecoderIEC870.encode(out,getMbusDifCode());
            byte[] outputBytes = null;

            if (valueBytes != null)
            {
                if (getMbusDifCode().getOrdinal()>14) {outputBytes = valueBytes;}
                else
                {
                    outputBytes = new byte[valueBytes.length + 2];
                    for (int i = 0; i < valueBytes.length; i++) {outputBytes[i + 2] = valueBytes[i];}
                    outputBytes[0] = (byte) getMbusDifCode().getOrdinal();
                    outputBytes[1] = (byte) getMbusVifCode().getOrdinal();
                }
            }

            Object writeCmdLock = "write" + getHandle() + Clock.ticks();

            BMbusDevice device = getMbusDevice();
            BAbstractMbusNetwork network = device.getMbusNetwork();

            try
            {
                if (device.getAddressMode()!= BMbusAddressing.primary)
                {

                    MbusSndUdMessage message = new MbusSndUdMessage(device,network);
                    message.setMessageBaudRate(device.getBaudRate());
                    long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2l,device.getBaudRate());
                    minRxTxTimes += MBusTxTimings.calculateTxRxTime(message,device.getBaudRate());
                    MbusResponseMessage mbusResp = (MbusResponseMessage)network.sendMBusSync(
                        device.getTxTimingsReference(),
                        writeCmdLock,
                        message,minRxTxTimes);

                    if ((mbusResp !=null) && mbusResp.getCollisionDetected())
                    {
                        writeFail("Collision during secondary address selection");
                        network.unlockSends(writeCmdLock);
                        throw new Exception("Collision during secondary address selection");
                    }
                    device.setFcBitState(true);
                }

                if ((valueBytes != null) && (outputBytes != null))
                {
                    MbusSndUdMessage message = new MbusSndUdMessage(getMbusDevice(), network, outputBytes);
                    message.setMessageBaudRate(device.getBaudRate());
                    long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2l,device.getBaudRate());
                    minRxTxTimes +=  MBusTxTimings.calculateTxRxTime(message,device.getBaudRate());

                    network.sendMBusSync(device.getTxTimingsReference(), writeCmdLock, message, minRxTxTimes);
                    writeOk(out);
                }else writeFail("Incorrect MBusDifCode or MBusVifCode Selection");

                network.unlockSends(writeCmdLock);
            }
            catch (Throwable e) {network.unlockSends(writeCmdLock);}
            finally{ network.unlockSends(writeCmdLock); }
        }
    }
}
