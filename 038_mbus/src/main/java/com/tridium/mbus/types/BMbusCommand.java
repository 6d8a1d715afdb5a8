package com.tridium.mbus.types;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.enums.BMbusAddressing;
import com.tridium.mbus.enums.BMbusCommandCodes;
import com.tridium.mbus.enums.BMbusCommandTypes;
import com.tridium.mbus.enums.BMbusModeChange;
import com.tridium.mbus.enums.BMbusVifCodes;
import com.tridium.mbus.messages.MbusResponseMessage;
import com.tridium.mbus.messages.MbusSndUdMessage;
import com.tridium.mbus.utils.MbusDataDecoderIEC870;
import com.tridium.mbus.utils.MbusLogInputOutput;
import com.tridium.mbus.utils.MbusTextUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

@NiagaraType
@NiagaraProperties
({
  @NiagaraProperty(
    name = "commandType",
    type = "BMbusCommandTypes",
    defaultValue = "BMbusCommandTypes.none"
    ),
  @NiagaraProperty(
    name = "command",
    type = "String",
    defaultValue = ""
    ),
  @NiagaraProperty(
    name = "readoutModeNumber",
    type = "int",
    defaultValue = "0",
    flags = Flags.ASYNC,
    facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
    ),
  @NiagaraProperty(
    name = "modeChange",
    type = "BMbusModeChange",
    defaultValue = "BMbusModeChange.incapable"
    ),
  @NiagaraProperty(
    name = "presetDateAndTime",
    type = "BAbsTime",
    defaultValue = "BAbsTime.now()"
    )
})
@NiagaraAction(
  name = "execute",
  flags = Flags.SUMMARY | Flags.ASYNC
  )

public final class BMbusCommand
  extends BComponent
{

  ////////////////////////////////////////////////////////////////
  // Property "commandType"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code commandType} property.
   * @see #getCommandType
   * @see #setCommandType
   */
  @Generated
  public static final Property commandType = newProperty(0, BMbusCommandTypes.none, null);

  /**
   * Get the {@code commandType} property.
   * @see #commandType
   */
  @Generated
  public BMbusCommandTypes getCommandType() { return (BMbusCommandTypes)get(commandType); }

  /**
   * Set the {@code commandType} property.
   * @see #commandType
   */
  @Generated
  public void setCommandType(BMbusCommandTypes v) { set(commandType, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "command"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code command} property.
   * @see #getCommand
   * @see #setCommand
   */
  @Generated
  public static final Property command = newProperty(0, "", null);

  /**
   * Get the {@code command} property.
   * @see #command
   */
  @Generated
  public String getCommand() { return getString(command); }

  /**
   * Set the {@code command} property.
   * @see #command
   */
  @Generated
  public void setCommand(String v) { setString(command, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "readoutModeNumber"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code readoutModeNumber} property.
   * @see #getReadoutModeNumber
   * @see #setReadoutModeNumber
   */
  @Generated
  public static final Property readoutModeNumber = newProperty(Flags.ASYNC, 0,
    BFacets.make("fieldWidth", BInteger.make(2)));

  /**
   * Get the {@code readoutModeNumber} property.
   * @see #readoutModeNumber
   */
  @Generated
  public int getReadoutModeNumber() { return getInt(readoutModeNumber); }

  /**
   * Set the {@code readoutModeNumber} property.
   * @see #readoutModeNumber
   */
  @Generated
  public void setReadoutModeNumber(int v) { setInt(readoutModeNumber, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "modeChange"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code modeChange} property.
   * @see #getModeChange
   * @see #setModeChange
   */
  @Generated
  public static final Property modeChange = newProperty(0, BMbusModeChange.incapable, null);

  /**
   * Get the {@code modeChange} property.
   * @see #modeChange
   */
  @Generated
  public BMbusModeChange getModeChange() { return (BMbusModeChange)get(modeChange); }

  /**
   * Set the {@code modeChange} property.
   * @see #modeChange
   */
  @Generated
  public void setModeChange(BMbusModeChange v) { set(modeChange, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "presetDateAndTime"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code presetDateAndTime} property.
   * @see #getPresetDateAndTime
   * @see #setPresetDateAndTime
   */
  @Generated
  public static final Property presetDateAndTime = newProperty(0, BAbsTime.now(), null);

  /**
   * Get the {@code presetDateAndTime} property.
   * @see #presetDateAndTime
   */
  @Generated
  public BAbsTime getPresetDateAndTime() { return (BAbsTime)get(presetDateAndTime); }

  /**
   * Set the {@code presetDateAndTime} property.
   * @see #presetDateAndTime
   */
  @Generated
  public void setPresetDateAndTime(BAbsTime v) { set(presetDateAndTime, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "execute"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code execute} action.
   * @see #execute()
   */
  @Generated
  public static final Action execute = newAction(Flags.SUMMARY | Flags.ASYNC, null);

  /**
   * Invoke the {@code execute} action.
   * @see #execute
   */
  @Generated
  public void execute() { invoke(execute, null, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BMbusCommand.class);

  ///////////////////////////////////////////////////////////////////////////
  // Actions
  ///////////////////////////////////////////////////////////////////////////

  /**
   * The execute action is queued on the network's worker instead of
   * being run on the caller's thread.
   */
  @Override
  public IFuture post(Action action, BValue argument, Context cx)
  {
    if (action == execute)
    {
      BAbstractMbusNetwork network = getNetwork();
      if (network != null)
        network.post(new Invocation(this, action, argument, cx));
      else
        MbusLogInputOutput.log.error("No Mbus network found in order to send command");
      return null;
    }
    return super.post(action, argument, cx);
  }

  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BMbusCommand || parent instanceof BMbusDevice;
  }

  public void doExecute()
  {
    BMbusDevice device = (BMbusDevice) getParent();

    if (getCommandType().equals(BMbusCommandTypes.none)) return;

    // If the device is not in this command's readout mode, switch the mode first
    if ((device.getReadoutModeNumber() != getReadoutModeNumber()) && (!getModeChange().equals(BMbusModeChange.capable)))
    {
      if (changeMode(getReadoutModeNumber()))  // changeMode returns true if it is successful or no change is necessary
        doOutputCommand();
    }
    else
    {
      doOutputCommand();

      device.setReadoutModeNumber(getReadoutModeNumber());
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Implementation
  ///////////////////////////////////////////////////////////////////////////

  /**
   * This method packages up the command as defined in the m-bus standard
   *
   */
  private void doOutputCommand()
  {
    BMbusDevice device = (BMbusDevice) this.getParent();
    BAbstractMbusNetwork network = (BAbstractMbusNetwork) ((BMbusDevice)this.getParent()).getNetwork();

    if (MbusLogInputOutput.log.isTraceOn())
      MbusLogInputOutput.log.trace("COMMAND: outputting message");

    Object outputCmdLock = ("outCmd" + getHandle() + Clock.ticks());
    MBusTxTimings txTimingsRef = device.getTxTimingsReference();
    try
    {
      // If the device is set to a secondary address the SND_UD is sent in two steps:
      // (1) Send secondary address select, (2) SND_UD command
      //======== 1st step: Sending the secondary address select =========//
      if (device.getAddressMode() != BMbusAddressing.primary)
      {
        MbusSndUdMessage selectMessage = new MbusSndUdMessage(device, network);
            
        selectMessage.setMessageBaudRate(device.getBaudRate());

        // calculate minimum timeout for secondary address select
        long minRxTxTimes =  MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
        minRxTxTimes += MBusTxTimings.calculateTxRxTime(selectMessage, device.getBaudRate());

        // write select to device                               
        MbusResponseMessage resp =
          (MbusResponseMessage)network.sendMBusSync(device.getTxTimingsReference(), outputCmdLock, selectMessage, minRxTxTimes);
        if((resp != null) && resp.getCollisionDetected())
        {
          network.unlockSends(outputCmdLock);
          throw new Exception("Secondary address selection collision");
        }
        device.setFcBitState(true);
      }
      //====== 2nd step sending the actual SND_UD ===/
      // make the send message
      MbusSndUdMessage message = new MbusSndUdMessage(device, network, getByteData());
      // make sure the message uses the device's current baud rate
      message.setMessageBaudRate(device.getBaudRate());

      // calculate minimum timeout for the SND_UD
      long minRxTxTimes = MBusTxTimings.calculateTxRxTime(2L, device.getBaudRate());
      minRxTxTimes += MBusTxTimings.calculateTxRxTime(message, device.getBaudRate());
      // send the sndud message to the device
      network.sendMBusSync(txTimingsRef, outputCmdLock, message, minRxTxTimes);
      network.unlockSends(outputCmdLock);
    }
    catch (Throwable e)
    {
      network.unlockSends(outputCmdLock);
    }
    finally
    {
      network.unlockSends(outputCmdLock);
    }
    // set the readout mode regardless of the outcome of the send
    device.setReadoutModeNumber(getReadoutModeNumber());
  }

  /**
   * This method retrieves the command string and puts it out as a byte array
   * on the network
   *
   */
  private byte[] getByteData()
  {
    String outputCommand = getCommand().trim();
    int length = outputCommand.length()/2;
    int outputHoldIndex = 0; // outputHoldIndex will track how much data we have encoded so far in the return buffer
    String tempStringHold = "";  // used to break the command apart into pieces
    BStatusValue timeHold = new BStatusNumeric(getPresetDateAndTime().getMillis(), BStatus.ok);
    byte[] outputHold = null;
    byte dateLength = 0;
    BMbusCommandCodes currentOutputCode = BMbusCommandCodes.cp_32date;

    // If current time on network is desired the timeHold is updated
    if (getCommandType().equals(BMbusCommandTypes.commandWithPresetDateAndTime))
    {
      if (length > 1)
      {
        char charHold = outputCommand.charAt(1);
        if (charHold == '2')
          dateLength = 2;
        else if (charHold == '3')
          dateLength = 3;
        else if (charHold == '4')
          dateLength = 4;
      }
    }
    else if (getCommandType().equals(BMbusCommandTypes.currentDateAndTime))
    {
      currentOutputCode = BMbusCommandCodes.cp_32date;
      timeHold = new BStatusNumeric(BAbsTime.now().getMillis(), BStatus.ok);

      if (length == 0) length = 2;

      dateLength = 4;
    }
    else if (getCommandType().equals(BMbusCommandTypes.currentDate))
    {
      currentOutputCode = BMbusCommandCodes.cp_16date;
      timeHold = new BStatusNumeric(BAbsTime.now().getMillis(), BStatus.ok);

      if (length == 0) length = 2;

      dateLength = 2;
    }
    // Totals up the number of bytes needed to put out the command
    length += dateLength;

    // Finds out how many sub commands are attached to the command
    BMbusCommand[] kids = getChildren(BMbusCommand.class);

    for (int i = 0; i < kids.length; i++)
    {
      tempStringHold = kids[i].getCommand().trim();
      length += tempStringHold.length()/2;

      if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDateAndTime))
      {
        if (tempStringHold.length() < 2) length += 6;
        else length += 4;
      }
      else if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDate))
      {
        if (tempStringHold.length() < 2) length += 4;
        else length += 2;
      }
      else if (kids[i].getCommandType().equals(BMbusCommandTypes.commandWithPresetDateAndTime) && tempStringHold.length() > 1)
      {
        char charHold = tempStringHold.charAt(1);
        if (charHold == '2')
          length += 2;
        else if (charHold == '3')
          length += 3;
        else if (charHold == '4')
          length += 4;
      }
    }
    // allocated return byte array of the size required
    outputHold = new byte[length];

    // Copy the command into the return byte array
    for (int m = 0; m < outputCommand.length()/2; m++)
    {
      outputHold[m] = (byte)((MbusTextUtil.hexCharToInt(outputCommand.charAt(m*2))*16 + MbusTextUtil.hexCharToInt(outputCommand.charAt(m*2 + 1)))&0xff);

      if (MbusLogInputOutput.log.isTraceOn())
        MbusLogInputOutput.log.trace("COMMAND: output hold= " + outputHold[m]);

    }

    // Determine if there is an original date field and what type it is
    if (outputHold.length > 0)
    {
      if (outputHold[0] == 0x02) currentOutputCode = BMbusCommandCodes.cp_16date;
      else if (outputHold[0] == 0x03) currentOutputCode = BMbusCommandCodes.timeOfDay;
    }

    // Count the Original Command and where the date field needs to be added
    outputHoldIndex = outputCommand.length()/2;

    // If there is a no DIF/VIF/Date at the beginning of the command
    // and an append current date and time is called that is added first
    if (getCommandType().equals(BMbusCommandTypes.currentDateAndTime) && outputCommand.length() < 2)
    {
      outputHold[0] = (byte)BMbusCommandCodes.mbus_integer32bit.getOrdinal();
      outputHold[1] = (byte)BMbusVifCodes.dateAndTime.getOrdinal();
      outputHoldIndex += 2;
    }
    if (getCommandType().equals(BMbusCommandTypes.currentDate) && outputCommand.length() < 2)
    {
      outputHold[0] = (byte)BMbusCommandCodes.mbus_integer16bit.getOrdinal();
      outputHold[1] = (byte)BMbusVifCodes.date.getOrdinal();
      outputHoldIndex += 2;
    }
    
    // The date field is added
    if (getCommandType().equals(BMbusCommandTypes.commandWithPresetDateAndTime) ||
        getCommandType().equals(BMbusCommandTypes.currentDate) ||
        getCommandType().equals(BMbusCommandTypes.currentDateAndTime))
    {
      byte[] outputBytes = MbusDataDecoderIEC870.encode(timeHold, currentOutputCode);
      
      if (MbusLogInputOutput.log.isTraceOn())
        MbusLogInputOutput.log.trace("COMMAND: outputBytesLength= " + outputBytes.length + " outputHold length = " +
                                                                       outputHold.length + " outputHoldIndex = " + outputHoldIndex);
      for (int k = 0; k < outputBytes.length; k++)
      {
        if (outputHoldIndex + k < outputHold.length)
          outputHold[k + outputHoldIndex] = outputBytes[k];
      }

      outputHoldIndex += outputBytes.length;
    }

    // Adds each sub command in the same way as the command
    for (int i = 0; i < kids.length; i++)
    {
      String commandHold = kids[i].getCommand().trim();
      int commandLength = commandHold.length()/2;

      // Preset the code to the date format matching the Current Time implementation
      currentOutputCode = kids[i].getCommandType().equals(BMbusCommandTypes.currentDate) ? BMbusCommandCodes.cp_16date : BMbusCommandCodes.cp_32date;

      // If current time on current machine is asked for then a new presetDateAndTime is Created
      if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDateAndTime)
          || kids[i].getCommandType().equals(BMbusCommandTypes.currentDate))

        timeHold = new BStatusNumeric(BAbsTime.now().getMillis(), BStatus.ok);
      else
      // otherwise the preset date and time is assigned as the date and time
        timeHold = new BStatusNumeric(kids[i].getPresetDateAndTime().getMillis(), BStatus.ok);

      // now the command is encoded into the outputHold array bytes
      for (int j = 0; j < commandLength; j++)
        outputHold[j + outputHoldIndex] = (byte)((MbusTextUtil.hexCharToInt(commandHold.charAt(j*2))*16 + MbusTextUtil.hexCharToInt(commandHold.charAt(j*2 + 1)))&0xff);

        
      // adds the DIF/VIF if the sub command does not supply one
      if (commandLength>1)
      {
        if (outputHold[outputHoldIndex] == 0x02) currentOutputCode = BMbusCommandCodes.cp_16date;
        else if (outputHold[outputHoldIndex] == 0x03) currentOutputCode = BMbusCommandCodes.timeOfDay;
        outputHoldIndex += commandLength;
      }
      else if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDateAndTime))
      {
        outputHold[outputHoldIndex] = (byte)BMbusCommandCodes.mbus_integer32bit.getOrdinal();
        outputHold[outputHoldIndex + 1] = (byte)BMbusVifCodes.dateAndTime.getOrdinal();
        outputHoldIndex += 2;
      }
      else if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDate))
      {
        outputHold[outputHoldIndex] = (byte)BMbusCommandCodes.mbus_integer16bit.getOrdinal();
        outputHold[outputHoldIndex + 1] = (byte)BMbusVifCodes.date.getOrdinal();
        outputHoldIndex += 2;
      }
      // Adds time if either a current dateAndTime or CurrenTime is asked for or time was preselected
      if (kids[i].getCommandType().equals(BMbusCommandTypes.currentDateAndTime) ||
          	kids[i].getCommandType().equals(BMbusCommandTypes.currentDate)         ||
            kids[i].getCommandType().equals(BMbusCommandTypes.commandWithPresetDateAndTime))
      {
        byte[] outputBytes = MbusDataDecoderIEC870.encode(timeHold, currentOutputCode);
        for (int k = 0; k < outputBytes.length; k++)
          outputHold[k + outputHoldIndex] = outputBytes[k];

        outputHoldIndex += outputBytes.length;
      }
    }
    return outputHold;
  }

  /**
   * This method changes mode if needed to the device that this command is attached to
   *
   * @param inputModeNumber The mode change inputted from the readoutModeNumber property
   */
  public boolean changeMode(int inputModeNumber)
  {
    // This gets the device that the command is attached to
    BMbusDevice device = (BMbusDevice) (BComponent)getParent();
    boolean validMode = true;

    if (device != null && device.getReadoutModeNumber() != inputModeNumber)
    {
      if (MbusLogInputOutput.log.isTraceOn())
        MbusLogInputOutput.log.trace("COMMAND: We are trying to Change Mode, input = " + inputModeNumber);

      validMode = false;  //If nothing changes validMode is false
      
      // This gets all the commands attached to the device
      BMbusCommand[] kids = device.getChildren(BMbusCommand.class);

      for (int i = 0; i < kids.length; i++)
        if (kids[i].getReadoutModeNumber() == inputModeNumber && kids[i].getModeChange().equals(BMbusModeChange.capable))
        {
          kids[i].doExecute();   //Executing it changes the mode
          validMode = true;
          break;
        }
    }
    // If changing mode succeeds validMode is returned as true otherwise it is false
    return validMode;
  }
  
  private BAbstractMbusNetwork getNetwork()
  {
    return findNetwork((BComponent)getParent());
  }

  private static BAbstractMbusNetwork findNetwork(BComponent comp)
  {
    if (comp == null) return null;
    if (comp instanceof BAbstractMbusNetwork)
      return (BAbstractMbusNetwork)comp;
    return findNetwork((BComponent)comp.getParent());
  }
}
