/*
 * Decodes an M-Bus variable-data response frame into a list of BMbusPointData records, together
 * with header fields such as identification number, manufacturer letters, version, device type,
 * access number and status. A constructor converts the frame to unsigned ints and forces the CI
 * byte from the device's header type. It then calls decodeFixedDataHeader, which parses the fixed
 * header and finds where the records begin, and decodeVariableDataBlocks, which walks the records.
 * Each record is parsed by decodeDataInformationBlock, which leaves its results in shared instance
 * fields (description, unit, exponent, value, storage number and so on) that the caller reads
 * straight away to build a point. When a special-function record signals more data and multiple
 * reads are allowed, a further REQ_UD2 request is sent through the network, and the reply's header
 * and records are decoded into the same list.
 */
package com.tridium.mbus.utils;

import com.tridium.mbus.BAbstractMbusNetwork;
import com.tridium.mbus.BMbusDevice;
import com.tridium.mbus.comm.MBusTxTimings;
import com.tridium.mbus.db.BMbusPointData;
import com.tridium.mbus.enums.BMbusDescription;
import com.tridium.mbus.enums.BMbusDeviceTypeId;
import com.tridium.mbus.enums.BMbusFunction;
import com.tridium.mbus.enums.BMbusHeaderTypes;
import com.tridium.mbus.enums.BMbusNumberType;
import com.tridium.mbus.enums.BMbusOrthogonalDescription;
import com.tridium.mbus.enums.BMbusUnit;
import com.tridium.mbus.messages.MbusReqUd2Message;
import com.tridium.mbus.messages.MbusResponseMessage;

import java.util.ArrayList;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;

/**
 * Decodes an M-Bus variable data structure response frame.
 */
public final class MbusDecodeVariableFrame
{

///////////////////////////////////////////////////////////////////////////
// Constructors
///////////////////////////////////////////////////////////////////////////


  /**
   * create class to decode incoming frame
   */
  public MbusDecodeVariableFrame(byte[] inputRawData, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice,
                                 boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads)
  {
    // Passes no overrides, so record numbering and slot numbering start from the field defaults of
    // 1.
    this(inputRawData, inputNetwork, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, null);
  }

  /**
   * create class to decode incoming frame
   */
  public MbusDecodeVariableFrame(byte[] inputRawData, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice,
                                 boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads,
                                 DecoderOverrides decoderOverrides)
  {
    int[] intHold = new int[inputRawData.length];

    for (int i = 0; i < inputRawData.length; i++)
    {
      // Java bytes are signed; masking with 0xff turns for example byte -1 into 255, so tests such
      // as inputData[6] == 0x7A below compare unsigned values.
      intHold[i] = inputRawData[i] & 0xff;
    }

    init(intHold, inputNetwork, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, decoderOverrides);
  }


  /**
   * create class to decode incoming frame
   */
  public MbusDecodeVariableFrame(int[] inputData, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice,
                                 boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads)
  {
    // The int[] is used as given, so its elements must already be in 0..255, and init may
    // overwrite element 6 of the caller's array.
    init(inputData, inputNetwork, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, null);
  }


  /**
   * create class to decode incoming frame
   */
  public MbusDecodeVariableFrame(int[] inputData, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice,
                                 boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads,
                                 DecoderOverrides decoderOverrides)
  {
    init(inputData, inputNetwork, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, decoderOverrides);
  }

  /**
   * Device and network are stored before decoding because decodeVariableDataBlocks uses them to
   * request continuation frames.
   */
  private void init(int[] inputData, BAbstractMbusNetwork inputNetwork, BMbusDevice inputDevice,
                    boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads,
                    DecoderOverrides decoderOverrides)
  {

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("IN MbusDecodeVariableFrame");
    }

    int index = 0;

    this.device = inputDevice;
    this.network = inputNetwork;
    this.maxSpecialFunctionQty = maxSpecialFunctionReads;
    // Counts special-function records across this frame and its continuations, starting from zero
    // for each new decoder.
    specialFunctionQty = 0;

    // force the CI field to match the header type configured on the device
    if ((device != null) && (inputData.length > 6))
    {
      // Overwriting byte 6 makes the configured header type win over the CI byte the meter sent,
      // and decodeFixedDataHeader picks its layout from this byte; other header types leave the
      // byte unchanged.
      if (device.getHeaderType().equals(BMbusHeaderTypes.zeroLength))
      {
        inputData[6] = 0x78;
      }
      else if (device.getHeaderType().equals(BMbusHeaderTypes.byte4))
      {
        inputData[6] = 0x7A;
      }

      if (device.getHeaderType().equals(BMbusHeaderTypes.byte12))
      {
        inputData[6] = 0x72;
      }
      if (device.getHeaderType().equals(BMbusHeaderTypes.byte12Mode2))
      {            
        inputData[6] = 0x76;
      }
    }

    // Index of the first record: 7 with no recognised header, 11 after a 4-byte header, 19 after a
    // 12-byte header.
    index = decodeFixedDataHeader(inputData);

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Returned from decodeFixedDataHeader");
    }

    decodeVariableDataBlocks(inputData, index, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, decoderOverrides);
  }


  /**
   * Carries the record number and the next input slot into a decode and receives their final
   * values back, so a caller decoding several frames in sequence keeps numbering continuous.
   */
  public static class DecoderOverrides
  {
    /**
     * Slot 0 is given to first occurrences, so slots for repeated records start at 1.
     */
    public int inputSlot = 1;
    public int recordNumber = 1;
  }


  /**
   * decode fixed data header
   */
  public int decodeFixedDataHeader(int[] inputData)
  {
    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("IN decodeFixedDataHeader");
    }

    // Record start used when byte 6 is not a recognised CI value or the frame is too short for its
    // header; in that case no header field is set.
    int index = 7;
    int accessHold = 0;
    int statusHold = 0;
    
    // 7A is byte 4 Header
    if ((inputData.length > 6) &&
      (((inputData[6] == 0x7A) && (inputData.length > 8)) ||
        (((inputData[6] == 0x72) || (inputData[6] == 0x76)) && (inputData.length > 16))))
    {
      // Four-byte header: bytes 7 and 8 are access number and status, bytes 9 and 10 are skipped,
      // and records begin at 11.
      if (inputData[6] == 0x7A)
      {
        accessHold = inputData[7];
        statusHold = inputData[8];
        index = 11;
      }
      else
      {
        // *******************  12 byte header *****************

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("IN 12 Byte Header");
        }

        // Bytes 7 to 10 hold the identification number least significant byte first; reading them
        // from 10 down to 7, high nibble before low, gives eight hex digits, so bytes 78 56 34 12
        // give "12345678".
        identNumber = MbusTextUtil.intToHexString((inputData[10] & 0xF0) >> 4, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString(inputData[10] & 0x0F, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString((inputData[9] & 0xF0) >> 4, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString(inputData[9] & 0x0F, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString((inputData[8] & 0xF0) >> 4, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString(inputData[8] & 0x0F, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString((inputData[7] & 0xF0) >> 4, 1);
        identNumber = identNumber + MbusTextUtil.intToHexString(inputData[7] & 0x0F, 1);

        // Bytes 11 to 14 are appended as hex in frame order, so the secondary address is sixteen
        // hex digits led by the identification number.
        secondaryAddress = MbusTextUtil.intToHexString((inputData[11] & 0xF0) >> 4, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString(inputData[11] & 0x0F, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString((inputData[12] & 0xF0) >> 4, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString(inputData[12] & 0x0F, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString((inputData[13] & 0xF0) >> 4, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString(inputData[13] & 0x0F, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString((inputData[14] & 0xF0) >> 4, 1);
        secondaryAddress = secondaryAddress + MbusTextUtil.intToHexString(inputData[14] & 0x0F, 1);

        secondaryAddress = identNumber + secondaryAddress;

        // Bytes 11 and 12 form a little-endian 16-bit value holding three 5-bit groups, and adding
        // 64 maps 1 to 'A', 2 to 'B' and so on; 0x0443 splits into 1, 2 and 3 and gives "ABC",
        // with the highest group as the first letter.
        int tempHold = inputData[11] | (inputData[12] << 8);
        byte[] letterHold = new byte[3];

        letterHold[2] = (byte)((tempHold & 0x1F) + 64);
        letterHold[1] = (byte)(((tempHold >> 5) & 0x1F) + 64);
        letterHold[0] = (byte)(((tempHold >> 10) & 0x1F) + 64);

        manufacturer = new String(letterHold);

        versionNumber = inputData[13];

        // device type ids above 25 are treated as reserved
        if (inputData[14] <= 25)
        {
          deviceTypeId = BMbusDeviceTypeId.make(inputData[14]);
        }
        else
        {
          deviceTypeId = BMbusDeviceTypeId.reserved;
        }

        // Access number and status come from bytes 15 and 16; bytes 17 and 18 are skipped, so
        // records begin at 19.
        accessHold = inputData[15];
        statusHold = inputData[16];

        index = 19;

      }

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("IN Common Header");
        }

            // common to the 4 byte and 12 byte headers
            access = accessHold;

            // The low nibble is compared as a whole, so only values 0 to 3 add one of these texts,
            // while a nibble such as 0x09 adds none here but still adds the permanent-error text
            // below. Texts are appended and never cleared, so each call, including those for
            // continuation frames, extends the same string; status 0x12 gives "Application Error;
            // Temporary Error; ".
            if ((statusHold & 0x0F) == 0x00)
            {
              status = status + "No Application Error; ";
            }
            else if ((statusHold & 0x0F) == 0x01)
            {
              status = status + "Application Busy; ";
            }
            else if ((statusHold & 0x0F) == 0x02)
            {
              status = status + "Application Error; ";
            }
            else if ((statusHold & 0x0F) == 0x03)
            {
              status = status + "Application Reserved State; ";
            }

            if ((statusHold & 0x08) != 0)
            {
              status = status + "Permanent Error; ";
            }
            if ((statusHold & 0x10) != 0)
            {
              status = status + "Temporary Error; ";
            }
            // Bits 5 to 7 are exposed only as flags through getStatusBit5 to getStatusBit7.
            if ((statusHold & 0x20) != 0)
            {
              status5 = true;
            }
            else
            {
              status5 = false;
            }

            if ((statusHold & 0x40) != 0)
            {
              status6 = true;
            }
            else
            {
              status6 = false;
            }

            if ((statusHold & 0x80) != 0)
            {
              status7 = true;
            }
            else
            {
              status7 = false;
            }         
    }

    return index;
  }


  /**
   * decode variable data blocks
   */
  public void decodeVariableDataBlocks(int[] dataInput, int indexInput, BMbusDevice inputDevice,
                                       boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads)
  {

    // Without overrides, recordNumber and inputSlot keep their current field values.
    decodeVariableDataBlocks(dataInput, indexInput, inputDevice, allowMultipleReads, mode2Active, maxSpecialFunctionReads, null);
  }

  /**
   * decode variable data blocks
   */
  public void decodeVariableDataBlocks(int[] dataInput, int indexInput, BMbusDevice inputDevice,
                                       boolean allowMultipleReads, boolean mode2Active, int maxSpecialFunctionReads,
                                       DecoderOverrides decoderOverrides)
  {
    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("IN decodeVariableDataBlocks");
    }
    // Both are replaced when a continuation frame arrives, so later passes of the loop read the
    // new frame.
    int[] inputData = dataInput;
    int index = indexInput;
    boolean dataLeft = true;
    manufacturersData = false;
    boolean noValueDecode = false;


    // A null device sets the flag passed on to MbusDataDecoderIEC870.decode as noValueFlag.
    if (inputDevice == null)
    {
      noValueDecode = true;
    }

    // Overrides replace the starting record number and slot, for example to continue numbering
    // from an earlier frame.
    if (decoderOverrides != null)
    {
      recordNumber = decoderOverrides.recordNumber;
      inputSlot = decoderOverrides.inputSlot;
    }

    // loop while data remains
    while (dataLeft)
    {
      // Each call parses one record from index and returns the index just past it.
      // Special-function, manufacturer-data and truncated records return input.length, which ends
      // the walk unless a continuation read follows.
      finishedAtIndex = decodeDataInformationBlock(inputData, index, noValueDecode, mode2Active);

      // A -1 result skips a single byte and retries parsing from the next one.
      if (finishedAtIndex == -1)
      {
        index++;
        continue;
      }

      if (MbusToolkit.isTraceOn())
      {
        MbusToolkit.trace("Returned from decodeDataInformationBlock");
      }

      // a special function signalled that more records follow
      if ((recordNumber > lastRecordNumber) && allowMultipleReads &&
        (specialFunctionQty < maxSpecialFunctionReads))
      {
        // we need to read the next block of data by sending another REQ_UD2

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("MBUSDECODEVARIABLEFRAME: recordNumber = " + recordNumber +
            "  and lastRecordNumber = " + lastRecordNumber);
        }

        // Reached after a 0x1F record raised recordNumber. That record had already incremented
        // specialFunctionQty, so a limit of 3 allows two continuation requests: the third 0x1F
        // makes the count 3 and the test fails. The device's stored maximum only ever grows here.
        if (device != null)
        {
          if (recordNumber > device.getMaxInputsPerCycleCount())
          {
            device.setMaxInputsPerCycleCount(recordNumber);
          }
        }

        // After this the condition above needs another 0x1F record to raise recordNumber past
        // lastRecordNumber before another request is sent.
        lastRecordNumber = recordNumber;

        // Without a network no request can be sent, so the walk ends in the else branch below.
        if (network != null)
        {
          MbusReqUd2Message commandMessage = new MbusReqUd2Message(device, network);

          if (device != null)
          {
            // Uses the device's baud rate, or the network's search rate when decoding without a
            // device.
            commandMessage.setMessageBaudRate(device.getBaudRate());
          }
          else
          {
            commandMessage.setMessageBaudRate(network.getSearchBaudRate());
          }

          MbusResponseMessage rsp = null;

          // Only a warning is logged; the request is still sent.
          if (network.getSendLockActive() == null)
          {
            MbusLogInputOutput.log.warning("No lock active while reading continuation data");
          }

          // The wait passed to the send is the time computed for 261 at the message baud rate plus
          // the transmit time of the request itself.
          long minRxTxTimes = MBusTxTimings.calculateTxRxTime(261L, commandMessage.getMessageBaudRate());
          minRxTxTimes = minRxTxTimes + MBusTxTimings.calculateTxRxTime(commandMessage, commandMessage.getMessageBaudRate());
          
          rsp = (MbusResponseMessage)network.sendMBusSyncActiveParams(commandMessage, minRxTxTimes);       

          // A failed or missing reply ends the walk and keeps the records already collected.
          if ((rsp != null) && rsp.getSuccessfulResponse())
          {
            if (MbusLogInputOutput.log.isTraceOn())
            {
              MbusLogInputOutput.log.trace("Input(Multiple Records):- " + rsp.toDebugString());
            }

            byte[] byteHold = rsp.getBytes();

            int[] intHold = new int[byteHold.length];

            // Replies of 8 bytes or fewer are treated as carrying no records and end the walk.
            if (byteHold.length > 8)
            {
              for (int i = 0; i < byteHold.length; i++)
              {
                intHold[i] = byteHold[i] & 0xff;
              }

              // The reply's fixed header is parsed again, which updates identity fields and
              // appends status text, and its result becomes the start index for the next record.
              // Unlike the first frame, byte 6 of this reply is not forced from the device's
              // header type.
              index = decodeFixedDataHeader(intHold);

              inputData = intHold;
            }
            else
            {
              dataLeft = false;
            }

          }
          else
          {
            dataLeft = false;
          }
        }
        else
        {
          dataLeft = false;
        }

      }
      else
      {
        // manufacturersIndex is reset to -1 at the start of every record parse and set only by a
        // 0x0F record, so manufacturer data and special-function records add no point.
        if (manufacturersIndex == -1)
        {
          if (!specialFunctionFound)
          {
            // Slot 0 goes to the first record with a given unit, description, record number,
            // function and orthogonal description; a repeat, for example the same quantity at
            // another storage number, takes the current inputSlot.
            int tempHold = 0;

            if (alreadyExists(description, orthogonalDescription, unitType, recordNumber, function, exponent))
            {
              tempHold = inputSlot;
            }

            // storage number 1 always uses slot 0
            if (storageNumber == 1)
            {
              tempHold = 0;
            }

            BMbusPointData pointData = new BMbusPointData();

            pointData.setUnit(unitType);
            pointData.setDescription(description);
            pointData.setExponent(exponent);
            // A copy is stored because the value field is replaced by the next record's parse.
            pointData.setValue((BStatusValue)value.newCopy());
            pointData.setStorageNumber(storageNumber);
            pointData.setFunction(function);
            pointData.setOrthogonalDescription(orthogonalDescription);
            pointData.setRecordNumber(recordNumber);
            pointData.setMessageSlotNumber(tempHold);

            // extract the actual values from block information
            if (description.equals(BMbusDescription.sizeOfStorageBlock.toString()))
            {
              // Only the size-of-storage-block record updates blockSize; the record is still added
              // as a point.
              blockSize = (long)(((BStatusNumeric)value).getValue());
            }

            // Date records are typed from their description or orthogonal description before the
            // value class is tested.
            if (description.equals(BMbusDescription.date.toString()) || description.equals(BMbusDescription.dateAndTime.toString()) ||
              orthogonalDescription.equals(BMbusOrthogonalDescription.startDate))
            {
              pointData.setNumberType(BMbusNumberType.dateIp);
            }
            else
            {
              if (value instanceof BStatusNumeric)
              {
                pointData.setNumberType(BMbusNumberType.numericIp);
              }
              else if (value instanceof BStatusBoolean)
              {
                pointData.setNumberType(BMbusNumberType.booleanIp);
              }
              else if (value instanceof BStatusEnum)
              {
                pointData.setNumberType(BMbusNumberType.enumIp);
              }
              else if (value instanceof BStatusString)
              {
                pointData.setNumberType(BMbusNumberType.stringIp);
              }
              else
              {
                pointData.setNumberType(BMbusNumberType.notKnown);
              }
            }

            // Records whose value status is not ok, such as idle fillers and truncated records
            // that carry a fault "No Data" string, are dropped and take no slot.
            if (value.getStatus().equals(BStatus.ok))
            {
              activeDataInformation.add(pointData);

              inputSlot++;
            }
          }
        }

        // Stops once fewer than three bytes remain after the record: in a 30-byte frame, a record
        // ending at index 28 stops the walk, while one ending at 27 continues from 27. The
        // input.length returned for special, manufacturer and truncated records also meets this
        // test.
        if (finishedAtIndex > (inputData.length - 3))
        {

          if (MbusToolkit.isTraceOn())
          {
            if ((finishedAtIndex - 1) < inputData.length)
            { // get prev byte
              MbusToolkit.trace("MBUSDECODEVARIABLEFRAME - END - 1: index = [" + (finishedAtIndex - 1) + "] with value 0x" +
                 TextUtil.byteToHexString(inputData[finishedAtIndex - 1]) + " which is " + inputData[finishedAtIndex - 1]);
            }

            if (finishedAtIndex < inputData.length)
            { // current byte but would/should be checksum
              MbusToolkit.trace("MBUSDECODEVARIABLEFRAME - END + 0: index = [" + finishedAtIndex + "] with value 0x" +
                TextUtil.byteToHexString(inputData[finishedAtIndex]) + " which is " + inputData[finishedAtIndex]);
            }

            if ((finishedAtIndex + 1) < inputData.length)
            { // next byte
              MbusToolkit.trace("MBUSDECODEVARIABLEFRAME - END + 1: index = [" + (finishedAtIndex + 1) + "] with value 0x" +
                TextUtil.byteToHexString(inputData[finishedAtIndex + 1]) + " which is " + inputData[finishedAtIndex + 1]);
            }
          }

          dataLeft = false;
        }
        else
        {
          index = finishedAtIndex;
        }
      }
    } // end while dataleft

    // Hands back the final record number and next slot so a following decoder can continue from
    // them.
    if (decoderOverrides != null)
    {
      decoderOverrides.recordNumber = recordNumber;
      decoderOverrides.inputSlot = inputSlot;
    }
  }



  /**
   * Parses one record: the DIF, up to ten DIFEs, the VIF and its extensions, then the value
   * through MbusDataDecoderIEC870.decode. Results go into the shared fields read by
   * decodeVariableDataBlocks, and the return is the index after the value, or input.length for
   * special, manufacturer and truncated records.
   */
  private int decodeDataInformationBlock(int[] input, int startIndex, boolean noValueFlag, boolean mode2Active)
  {
    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("IN decodeDataInformationBlock");

      ByteBuffer byteBuf = new ByteBuffer(input.length);

      for (int i = 0; i < input.length; i++)
      {
        byteBuf.write(input[i]);
      }

      MbusToolkit.trace("IN RAW : 0x" + byteBuf.dumpToString());
    }

    int difIndex = startIndex;

    boolean extensionRequired = false;

    // An out-of-range start is handled as a truncated record.
    if ((difIndex < 0) || (difIndex >= input.length))
    {
      return frameTruncated(input);
    }

    int difByte = input[difIndex];

    // These are reset for every record because the extension and suffix steps below only add to
    // them.
    orthogonalDescription = BMbusOrthogonalDescription.none;

    description = "None";

    manufacturersIndex = -1;

    difeTariff = 0;

    offset = 0;

    difeUnit = 0;
    int difeUnitShift = 0;

    // Only DIF values 0x2F, 0x1F and 0x0F are handled specially; any other DIF whose low nibble is
    // 0xF falls through to normal decoding.
    if ((difByte & 0x0F) == 0x0F)
    {
      switch (difByte)
      {
        case 0x2F:
          if (MbusToolkit.isTraceOn())
          {
            MbusToolkit.trace("Found Idle Filler at " + startIndex);
          }
          // The fault status keeps the filler out of the point list, and parsing resumes at the
          // next byte.
          value = new BStatusString("No Data", BStatus.fault);
          return startIndex + 1;

        case 0x1F:
          if (MbusToolkit.isTraceOn())
          {
            MbusToolkit.trace("Found Special Functions Data ");
          }

          // Raising recordNumber is what lets decodeVariableDataBlocks request the next frame;
          // returning input.length ends parsing of this frame.
          specialFunctionFound = true;
          specialFunctionQty++;
          recordNumber++;
          return input.length;

        case 0x0F:
          if (MbusToolkit.isTraceOn())
          {
            MbusToolkit.trace("Found Manufactures Data at " + startIndex);
          }
          // Points just past the 0x0F DIF, where the manufacturer bytes begin; the rest of the
          // frame is not parsed as records.
          manufacturersIndex = (startIndex + 1);
          return input.length;
      }
    }
    else
    {
      if (MbusToolkit.isTraceOn())
      {
        MbusToolkit.trace("Decoding DIF Byte 0x" + TextUtil.byteToHexString(difByte));
      }
    }

    // Cleared for every normal record so that decodeVariableDataBlocks adds its point.
    specialFunctionFound = false;

    if ((difByte & 0x80) != 0)
    {
      extensionRequired = true;
    }

    // DIF bit 6 is the lowest storage-number bit; DIFEs supply the higher bits.
    if ((difByte & 0x40) != 0)
    {
      storageNumber = 1;
    }
    else
    {
      storageNumber = 0;
    }

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Decoding DIF Byte Storage number is " + storageNumber);
    }

    // Bits 4 and 5 select the function, and the low nibble is the data-field code later passed to
    // the value decoder.
    function = BMbusFunction.make((difByte >> 4) & 0x03);

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Decoding DIF Byte Function is " + function);
    }

    dataType = difByte & 0x0F;

    int loopIndex = 0;
    int difeIndex = difIndex + 1;
    int difeByte = 0;
    // DIFE storage nibbles start at bit 1 because bit 0 came from the DIF.
    int storageShift = 1;

    // decode further DIFE Fields
    while (extensionRequired)
    {
      if (difeIndex >= input.length)
      {
        return frameTruncated(input);
      }

      difeByte = input[difeIndex];

      if (MbusToolkit.isTraceOn())
      {
        MbusToolkit.trace("Processing DIF Extension 0x" + TextUtil.byteToHexString(difeByte) +
          " at index " + difeIndex);
      }

      if ((difeByte & 0x80) == 0)
      {
        extensionRequired = false;
      }

      // decode further subunit
      int tempDifeUnit = 0;

      // Each DIFE's bit 6 becomes the next subunit bit, lowest first: bit 6 set only in the second
      // DIFE gives subunit 2.
      if ((difeByte & 0x40) != 0)
      {
        tempDifeUnit = 1;
      }
      tempDifeUnit = tempDifeUnit << difeUnitShift;
      difeUnit = difeUnit | tempDifeUnit;
      difeUnitShift++;

      // decode further tariff number
      int tempTariff = (difeByte >> 4) & 0x03;                       
      // Each DIFE's tariff pair is shifted in below the earlier ones, so tariff 1 followed by
      // tariff 2 gives (1 << 2) | 2 = 6.
      difeTariff = (difeTariff << 2) | tempTariff;
 
      // decode storage number 
      long tempStorage = (long)(difeByte & 0x0F) << storageShift;
      storageShift = storageShift + 4;

      // The nibble is ORed above the earlier bits and the result kept within 15 bits: DIF bit 1
      // plus a DIFE nibble of 3 gives 1 | (3 << 1) = 7.
      storageNumber = (int)(storageNumber | tempStorage) & 0x7FFF;

      difeIndex++;
      loopIndex++;

      // Caps the chain at ten DIFEs even if the last one still has bit 7 set; the next byte is
      // then read as the VIF.
      if (loopIndex > 9)
      {
        extensionRequired = false;
      }
    }

    int vifIndex = difeIndex;
    int vifeIndex = vifIndex;

    loopIndex = 0;
    extensionRequired = false;
    if (vifIndex >= input.length)
    {
      return frameTruncated(input);
    }

    int vifByte = input[vifIndex];

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Processing VIF 0x" + TextUtil.byteToHexString(vifByte) + " at index " + vifIndex);
    }

    int vifeByte = 0;

    if ((vifByte & 0x80) != 0)
    {
      extensionRequired = true;
    }

    // try and predict where the data will start

    int expectedDataPos = vifIndex + 1;
    boolean furtherExtReq = extensionRequired;
    if (furtherExtReq == true)
    {
      // Scans forward from the VIF while bytes have bit 7 set, and the value starts after the
      // first byte with bit 7 clear: a VIF at i with one final VIFE at i+1 gives data at i+2. The
      // value is decoded from this predicted position, not from the index reached by the parsing
      // below.
      expectedDataPos = vifIndex;

      while (furtherExtReq == true)
      {
        if (expectedDataPos >= input.length)
        {
          return frameTruncated(input);
        }

        int currentVifByte = input[expectedDataPos];
        if ((currentVifByte & 0x80) != 0)
        {
          furtherExtReq = true;
          expectedDataPos++;
        }
        else
        {
          furtherExtReq = false;
        }
      }

      // move past last VIF and we should get data
      expectedDataPos++;
    }

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Expected data start position = " + expectedDataPos);
    }

    // Bit 7 is the extension flag, so the low seven bits select the table entry.
    int tempPrimaryVif = vifByte & 0x7F;

    if (extensionRequired)
    {
      // 0xFD and 0xFB take the next byte's low seven bits as a code in their own tables, 0xFF
      // marks a manufacturer-specific code, 0xFC carries plain text, and other values below 0xFB
      // use the primary VIF table.
      if (vifByte == 0xFD)
      {
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 1 0xFD");
        }
        vifeIndex++;

        // check for enhanced VIFE
        tempPrimaryVif = input[vifeIndex] & 0x7F;

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 2 0x" + TextUtil.byteToHexString(tempPrimaryVif) +
            " at index " + vifeIndex);
        }

        if ((input[vifeIndex] & 0x80) == 0)
        {
          extensionRequired = false;
        }

        description = (MbusExtendedVifConvertor.getDescription(tempPrimaryVif)).toString();
        unitType = MbusExtendedVifConvertor.getUnits(tempPrimaryVif);
        exponent = MbusExtendedVifConvertor.getValueExponent(tempPrimaryVif);

        vifIndex++;
      }
      else if (vifByte == 0xFB)
      {
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 1 0xFB");
        }
        vifeIndex++;

        // check for enhanced VIFE
        tempPrimaryVif = input[vifeIndex] & 0x7F;

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 2 0x" + TextUtil.byteToHexString(tempPrimaryVif) +
            " at index " + vifeIndex);
        }

        if ((input[vifeIndex] & 0x80) == 0)
        {
          extensionRequired = false;
        }

        description = (MbusExtendedIndicatorVifConvertor.getDescription(tempPrimaryVif)).toString();
        unitType = MbusExtendedIndicatorVifConvertor.getUnits(tempPrimaryVif);
        exponent = MbusExtendedIndicatorVifConvertor.getValueExponent(tempPrimaryVif);

        vifIndex++;
      }
      else if (vifByte == 0xFC)
      {
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 1 0xFC");
        }

        // The byte after 0xFC is the text length, and the characters follow stored last-first, so
        // length 3 with bytes 'c', 'b', 'a' gives "abc".
        int length = input[vifIndex + 1];

        if (vifIndex + 1 + length >= input.length)
        {
          return frameTruncated(input);
        }

        char[] charHold = new char[length];

        for (int i = 0; i < length; i++)
        {
          charHold[length - i - 1] = (char)input[i + vifIndex + 2];
        }

        String stringHold = new String(charHold);

        value = new BStatusString(stringHold, BStatus.ok);

        // Together with the increment below, this leaves vifIndex on the last character, so the
        // VIFE scan after this block starts just past the text.
        vifIndex = vifIndex + input[vifIndex + 1];
        
        if ((input[vifeIndex] & 0x80) != 0)
        {
          extensionRequired = true;
        }

        vifIndex++;

      }
      else if (vifByte == 0xFF)
      {
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 1 0xFF");
        }

        vifeIndex++;

        // check for enhanced VIFE
        tempPrimaryVif = input[vifeIndex] & 0x7F;

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 2 0x" + TextUtil.byteToHexString(tempPrimaryVif) +
            " at index " + vifeIndex);
        }

        if ((input[vifeIndex] & 0x80) == 0)
        {
          extensionRequired = false;
        }

        description = "ManufacturerSpecific";

        // Key 0x7F plus the raw byte after 0xFF, bit 7 included, selects the orthogonal
        // description.
        orthogonalDescription = MbusEnhancedVifExtensionConvertor.getDescription(0x7F, input[vifeIndex]);
        unitType = BMbusUnit.none;
        exponent = 0;

        vifIndex++;
      }
      else if (vifByte < 0xFB) // this is the normal case
      {
        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 1 0x" + TextUtil.byteToHexString(vifByte) +
            " at index " + vifeIndex);
        }

        description = (MbusVifConvertor.getDescription(tempPrimaryVif, false)).toString();
        unitType = MbusVifConvertor.getUnits(tempPrimaryVif, false);
        exponent = MbusVifConvertor.getValueExponent(tempPrimaryVif);    
        vifIndex++;
      }

      // Handles the first VIFE after the primary code when the byte just read still had bit 7 set.
      if (extensionRequired)
      {
        vifeIndex++;
        tempPrimaryVif = input[vifeIndex];

        if (MbusToolkit.isTraceOn())
        {
          MbusToolkit.trace("Processing VIFE 3 0x" + TextUtil.byteToHexString(tempPrimaryVif) +
            " at index " + vifeIndex);
        }

        if ((input[vifeIndex] & 0x80) == 0)
        {
          extensionRequired = false;
        }

        // 0x3D is compared with bit 7 included, so only a final VIFE of 0x3D switches to the
        // alternate unit and description entries.
        if (tempPrimaryVif == 0x3D)
        {
          unitType = MbusVifConvertor.getUnits(tempPrimaryVif, true);
          description = (MbusVifConvertor.getDescription(tempPrimaryVif, true)).toString();
        }
        else
        {
          // The post-increment leaves vifeIndex on the following byte, which the 0x7F case reads
          // as its second code.
          tempPrimaryVif = input[vifeIndex++] & 0x7F;

          if (tempPrimaryVif == 0x7D)
          {
            // Code 0x7D raises the exponent by 3, a factor of 1000.
            exponent = exponent + 3;
          }
          else if ((tempPrimaryVif > 0x6F) && (tempPrimaryVif < 0x78))
          {
            // Codes 0x70 to 0x77 change the exponent by (code & 7) - 6, so 0x73 lowers it by 3.
            int expHold = tempPrimaryVif & 0x07;
            exponent = exponent + expHold - 6;
          }
          else if ((tempPrimaryVif > 0x77) && (tempPrimaryVif < 0x7C))
          {
            // Codes 0x78 to 0x7B set an offset of 10 to the power (code & 3) - 3, so 0x79 gives
            // 0.01; the offset is added to the raw value before scaling.
            offset = Math.pow(10, (tempPrimaryVif & 0x3) - 3);
          }
          else if (tempPrimaryVif == 0x7F)
          {
            if (vifeIndex >= input.length)
            {
              return frameTruncated(input);
            }

            orthogonalDescription = MbusEnhancedVifExtensionConvertor.getDescription(tempPrimaryVif, input[vifeIndex]);
          }
          else
          {
            // Any other code is looked up with 0 as the second code.
            orthogonalDescription = MbusEnhancedVifExtensionConvertor.getDescription(tempPrimaryVif, 0);
          }
        }
      }
    }
    else
    {
      // Without extension, primary codes below 0x7B are table lookups and 0x7C carries plain text;
      // other codes leave the description as "None".
      if (tempPrimaryVif < 0x7B)
      {
        description = (MbusVifConvertor.getDescription(tempPrimaryVif, false)).toString();
        unitType = MbusVifConvertor.getUnits(tempPrimaryVif, false);

        exponent = MbusVifConvertor.getValueExponent(tempPrimaryVif);

        // Code 120 (0x78) also formats the four bytes after the VIF in reverse order as hex
        // digits, so bytes 12 34 56 78 give "78563412"; the value is still decoded from those
        // bytes below.
        if ((tempPrimaryVif == 120) && (vifIndex + 4 < input.length))
        { // handle fabrication number
          fabricationNumber = MbusTextUtil.intToHexString((input[vifIndex + 4] & 0xF0) >> 4, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString(input[vifIndex + 4] & 0x0F, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString((input[vifIndex + 3] & 0xF0) >> 4, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString(input[vifIndex + 3] & 0x0F, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString((input[vifIndex + 2] & 0xF0) >> 4, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString(input[vifIndex + 2] & 0x0F, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString((input[vifIndex + 1] & 0xF0) >> 4, 1);
          fabricationNumber = fabricationNumber + MbusTextUtil.intToHexString(input[vifIndex + 1] & 0x0F, 1);
        }
      }
      else if (tempPrimaryVif == 0x7C)
      {
        // Plain text without extension: a length byte, then the text stored last-first, then two
        // spaces as a separator before the value text.
        if ((vifIndex + 1 >= input.length) || (vifIndex + 2 + input[vifIndex + 1] >= input.length))
        {
          return frameTruncated(input);
        }

        char[] charHold = new char[input[vifIndex + 1]];
        int charQty = charHold.length;

        for (int i = 0; i < charQty; i++)
        {
          charHold[charQty - i - 1] = (char)input[i + vifIndex + 2];
        }

        String stringHold = new String(charHold) + "  ";

        vifIndex = vifIndex + input[vifIndex + 1];

        vifIndex = vifIndex + 2; // advance past these vif fetches and size byte

        // The byte right after the text is read as a count; for data type 0x0D it gives the number
        // of further characters, also stored last-first, which are appended.
        charHold = new char[input[vifIndex]];

        charQty = charHold.length;

        vifIndex++;  // go past primary vif

        if (dataType == 0x0D)
        {
          if (vifIndex + charQty > input.length)
          {
            return frameTruncated(input);
          }

          for (int i = 0; i < charQty; i++)
          {
            charHold[charQty - i - 1] = (char)input[i + vifIndex];
          }

          String stringHold2 = new String(charHold);

          stringHold = stringHold + stringHold2;

          vifIndex = vifIndex + charQty;

          value = new BStatusString(stringHold, BStatus.ok);

          return (vifIndex);
        }
        else
        {
          // Other data types are decoded from the byte that was read as the count, and their
          // string form is appended. Both paths return early, so no scaling or tariff suffix
          // applies to them.
          MbusDataDecoderIEC870.ValueData data = MbusDataDecoderIEC870.decode(vifIndex - 1, input, dataType, noValueFlag,  mode2Active);

          String stringHold2 = data.getValue().toString();

          stringHold = stringHold + stringHold2;

          value = new BStatusString(stringHold, BStatus.ok);

          return (data.getIndex());
        }
      }
    }

    // vifIndex was left on the last VIF byte handled above, so further VIFEs start at the next
    // byte.
    vifeIndex = vifIndex + 1;

    // take care of additional VIFE fields
    while (extensionRequired)
    {
      if (vifeIndex >= input.length)
      {
        return frameTruncated(input);
      }

      vifeByte = input[vifeIndex];

      if (MbusToolkit.isTraceOn())
      {
        MbusToolkit.trace("Processing addition VIFE 0x" + TextUtil.byteToHexString(vifeByte) +
          " at index " + vifeIndex);
      }

      // A 0xFF byte inside the chain makes the byte after it the orthogonal description code,
      // under key 0x7F as in the 0xFF VIF branch.
      if (vifeByte == 0xFF)
      {
        if (vifeIndex + 1 >= input.length)
        {
          return frameTruncated(input);
        }

        orthogonalDescription = MbusEnhancedVifExtensionConvertor.getDescription(0x7F, input[vifeIndex + 1]);
      }

      if ((vifeByte & 0x80) == 0)
      {
        extensionRequired = false;
      }
      loopIndex++;
      vifeIndex++;

      // Caps this chain at ten bytes, like the DIFE loop.
      if (loopIndex > 9)
      {
        extensionRequired = false;
      }
    }


    // dataIndex only feeds the trace; the value is decoded from expectedDataPos.
    int dataIndex = vifeIndex;

    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Processing data from index " + dataIndex);
    }

    // Dates and date-times are remapped to codes 0x12 to 0x15, so the shared decoder receives a
    // distinct code for these fields instead of the code given in the DIF.
    if (description.equals(BMbusDescription.date.toString()) && (dataType == 0x02)) //G type change to 12h
    {
      dataType = 0x12;
    }
    else if (description.equals(BMbusDescription.dateAndTime.toString()))
    {
      if (dataType == 0x04)  //F type change to 13h
      {
        dataType = 0x13;
      }
      else if (dataType == 0x03) //I type change to 15h
      {
        dataType = 0x15;
      }
      else if (dataType == 0x06)   //K type change to 14h
      {
        dataType = 0x14;
      }
    }

    // A start-date orthogonal description forces a date code whatever the description: 0x12 for
    // code 0x02 and 0x13 for anything else.
    if (orthogonalDescription.equals(BMbusOrthogonalDescription.startDate))
    {
      if (dataType == 0x02)  //G type change to 12h
      {
        dataType = 0x12;
      }
      else // otherwise change to 13h
      {
        dataType = 0x13;
      }
    }

    MbusDataDecoderIEC870.ValueData data = MbusDataDecoderIEC870.decode(expectedDataPos, input, dataType, noValueFlag, mode2Active);
    value = data.getValue();

    if (value instanceof BStatusNumeric)
    {
      BStatusNumeric valueHold = (BStatusNumeric)value;

      // Adds the offset, multiplies by ten to the exponent and sets status ok: raw 1234 with
      // exponent -3 gives 1.234, and with exponent 0 and offset 0.01 gives 1234.01.
      value = new BStatusNumeric((valueHold.getValue() + offset) * Math.pow(10, exponent), BStatus.ok);
    }

    // The suffixes become part of the description, as in "<description> Tariff 2 SubUnit 1", so
    // alreadyExists treats records with different tariffs or subunits as different points.
    if (difeTariff != 0)
    {
      description = description + " Tariff " + difeTariff;
    }

    if (difeUnit != 0)
    {
      description = description + " SubUnit " + difeUnit;
    }

    // The index just past the value bytes, as reported by the decoder.
    return data.getIndex();
  }


  /**
   * Marks the current record as incomplete and ends decoding of the frame.
   */
  private int frameTruncated(int[] input)
  {
    if (MbusToolkit.isTraceOn())
    {
      MbusToolkit.trace("Record exceeds frame length of " + input.length);
    }

    // Returning input.length meets the end test in decodeVariableDataBlocks, and the fault status
    // keeps the record out of the point list.
    description = "None";
    value = new BStatusString("No Data", BStatus.fault);
    return input.length;
  }


  /**
   * Already Exist
   */
  private boolean alreadyExists(String description, BMbusOrthogonalDescription orthogonalDescription, BMbusUnit unitType,
                                int recordNumber, BMbusFunction function, int exponent)
  {
    // A linear scan of the points added so far that stops at the first match. Storage number takes
    // no part in the match, so the same quantity at several storage numbers counts as a repeat.
    boolean match = false;

    for (int j = 0; j < activeDataInformation.size(); j++)
    {
      BMbusPointData dataInformation = activeDataInformation.get(j);

      if ((dataInformation.getUnit().equals(unitType) &&
        dataInformation.getDescription().equals(description) &&
        (dataInformation.getRecordNumber() == recordNumber) &&
        (dataInformation.getFunction() == function) &&
        (dataInformation.getOrthogonalDescription().equals(orthogonalDescription))))
      {
        match = true;
        break;
      }
    }
    return match;
  }

  public String getIdentNumber()
  {
    return identNumber;
  }

  public String getSecondaryAddress()
  {
    return secondaryAddress;
  }

  public String getManufacturer()
  {
    return manufacturer;
  }

  public int getVersionNumber()
  {
    return versionNumber;
  }

  public BMbusDeviceTypeId getDeviceTypeId()
  {
    return deviceTypeId;
  }

  public int getAccess()
  {
    return access;
  }

  public String getStatus()
  {
    // Text accumulated from every header parsed by this instance.
    return status;
  }



  public boolean getStatusBit5()
  {
    return status5;
  }

  public boolean getStatusBit6()
  {
    return status6;
  }

  public boolean getStatusBit7()
  {
    return status7;
  }


  public int getDifeUnit()
  {
    return difeUnit;
  }

  public int getDifeTariff()
  {
    return difeTariff;
  }

  public ArrayList<BMbusPointData> getData()
  {
    // Returns the list held by this decoder, not a copy, so changes made by the caller affect it
    // and later decodes add to it.
    return activeDataInformation;
  }

  public long getStorageBlockSize()
  {
    return blockSize;
  }

  public long getStorageBlockDate()
  {
    return blockDate;
  }

  public long getStorageBlockInterval()
  {
    return blockInterval;
  }

  public int getManufacturersIndex()
  {
    // Stays -1 unless the last record parsed was manufacturer data (DIF 0x0F), in which case it is
    // the index of the first manufacturer byte.
    return manufacturersIndex;
  }

  public String getFabricationNumber()
  {
    return fabricationNumber;
  }

  public boolean getSpecialFunctionFound()
  {
    // Set by a 0x1F record and cleared by the next normal record.
    return specialFunctionFound;
  }

  public int getInputSlot()
  {
    return inputSlot;
  }

  // so we can continue where we left off
  public void overrideParser(int newInputSlot)
  {
    // Sets the next slot given to repeated records, so a later decode can continue the numbering
    // of an earlier one.
    inputSlot = newInputSlot;
  }


  String identNumber = "";
  String secondaryAddress = "";
  /**
   * Default returned by getManufacturer when no 12-byte header was parsed.
   */
  String manufacturer = "No Manufacturer";
  String fabricationNumber = "";
  int versionNumber = 0;
  BMbusDeviceTypeId deviceTypeId = BMbusDeviceTypeId.other;
  int difeUnit = 0;

  int access = 0;
  String status = "";
  int storageNumber = 0;
  BMbusFunction function = BMbusFunction.instantaneous;
  int difeTariff = 0;
  int dataType = 0;
  String description = "None";
  BMbusOrthogonalDescription orthogonalDescription = BMbusOrthogonalDescription.none;
  BMbusUnit unitType = BMbusUnit.none;
  int exponent = 0;
  double offset = 0;
  boolean vifStringFlag = false;
  boolean status5 = false;
  boolean status6 = false;
  boolean status7 = false;
  String vifString = "";
  /**
   * Value of the last record parsed; it is replaced on each parse and copied into each point.
   */
  BStatusValue value = new BStatusString("No Data", BStatus.ok);
  /**
   * Index where the last parsed record ended.
   */
  int finishedAtIndex = 0;
  /**
   * Incremented by each 0x1F record; lastRecordNumber holds the number last requested, and a
   * continuation read happens only while recordNumber is greater.
   */
  int recordNumber = 1;
  int lastRecordNumber = 1;
  BMbusDevice device = null;
  BAbstractMbusNetwork network = null;
  /**
   * Next slot for repeated records; it advances only when a point with ok status is added.
   */
  int inputSlot = 1;
  long blockSize = 0;
  long blockDate = 0;
  long blockInterval = 0;
  boolean manufacturersData = false;
  int manufacturersIndex = -1;
  boolean specialFunctionFound = false;
  int maxSpecialFunctionQty = 0;
  int specialFunctionQty = 0;

  /**
   * Points collected in frame order across the first frame and any continuation frames.
   */
  private final ArrayList<BMbusPointData> activeDataInformation = new ArrayList<BMbusPointData>();

}
