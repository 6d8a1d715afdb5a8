package com.tridium.mbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.mbus.enums.BMbusBaudRate;
import com.tridium.mbus.utils.MbusCrcGenerator;
import com.tridium.mbus.utils.MbusLogInputOutput;
import com.tridium.mbus.utils.MbusToolkit;

import java.io.OutputStream;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * This is the base class for all of the mBus messages sent to the mBus slave devices
 *
 */
public abstract class MbusMessage
  extends Message
{
  /**
   * Initialises class variables
   */
  public MbusMessage()
  {
    // Every mBus message starts out expecting a reply, which toResponse then wraps.
    setResponseExpected(true);
  }
  
  /**
   * Converts a received message to a response
   */
  public Message toResponse(ReceivedMessage input)
  {
    // The input must be an MbusReceivedMessage; any other ReceivedMessage fails this cast.
    MbusResponseMessage responseMessage = new MbusResponseMessage((MbusReceivedMessage)input);
    return responseMessage; 
  }
  
  /**
   * Returns a hex string of the raw bytes of this message for debugging purposes
   */
  public String toDebugString() 
  {
    // Only the user data set through setBytes is dumped here, not the framed bytes built by
    // write().
    if (data != null)
    {
      return ByteArrayUtil.toHexString(data, 0, data.length);
    }
    return "";
  }
  
  /**
   * Gets the complete message in a byte array 
   * @return the message
   */
  public byte[] getBytes()
  {
    // Returns the framed bytes from the last write(), not the payload; before any write this is
    // the five-byte zeroed array from the field initialiser.
    return outputData;
  }

  /**
   * Sets the mbus message in a byte array
   * @param data the message to set
   */
  public void setBytes(byte[] data)
  {
    this.data = data;
  }
  
  /**
   * Gets the message length
   * @return the message length
   */
  public int getLength()
  {
    // This is the payload length, and it throws if setBytes has not been called.
    return data.length;
  }
  
  /**
   * Sets the a-field, used to identify the slave device
   * @param input the new a-field to set
   */
  public void setAField(int input)
  {
    this.aField = input;   
  }
  
  /**
   * Gets the a-field, used to identify the slave device
   * @return the a-field
   */
  public int getAField()
  {
    return aField;
  }
  
  /**
   * Sets the secondary address 
   * @param input the secondary address
   */
  public void setSecondaryAdd(String input)
  {
    this.secondaryAdd = input;
  }
  
  /**
   * Gets the secondary address 
   * @return the secondary address
   */
  public String getSecondaryAdd()
  {
    return this.secondaryAdd;
  }
  
  /**
   * Sets the c-field without the frame count bits
   * @param input the c-field
   */
  public void setCFieldNoFcb(int input)
  {
    // write() ORs the FCV (0x10) and FCB (0x20) bits into this value, so pass it with those bits
    // clear or they will be sent whatever the FCB settings are.
    this.cField = input;
  }

  /**
   * Sets the CI Field
   * @param input the CI field
   */
  public void setCiField(int input)
  {
    this.ciField = input;
  }
  
  /**
   * Gets the c-field without the frame count bits
   * @return the c-field
   */
  public int getCField()
  {
    return cField;
  }
  
  /**
   * Gets the frame count bit in use status
   * @return the frame count bit in use status
   */
  public boolean getFcBitInUse()
  {
    return fcBitInUse;
  }

  /**
   * Sets the frame count bit in use status
   */
  public void setFcBitInUse(boolean input)
  {
    fcBitInUse = input;
  }
  
  /**
   * Gets the frame count bit state
   * @return the frame count bit state
   */
  public boolean getFcBitState()
  {
    return fcBitState;
  }
  
  /**
   * Sets the frame count bit state
   */
  public void setFcBitState(boolean input)
  {
    fcBitState = input;
  }
  
  /**
   * Sets the mBus baud rate
   */
  public void setMessageBaudRate(BMbusBaudRate input)
  {
    baudRate = input;
  }
  /**
   * Gets the baud rate
   * @return the baud rate
   */
  public BMbusBaudRate getMessageBaudRate()
  {
    return baudRate;
  }
  
  /**
   * Sets the frame type
   */
  public void setFrame(int input)
  {
    frame = input;
  }
  
  /**
   * Sets the start code
   */
  public void setStartCode(int input)
  {
    startCode = input;
  }
  
  /**
   * Gets the total number of bytes in this message
   * @return the length of the message in bytes
   */
  public int getWriteBytesLength()
  {
    // 0 = single character frame, 1 = control frame, 2 = long frame
    if(frame == 0)
    {
      return 5;
    }
    else if(frame == 1)
    {
      return 9;
    }
    else if(frame == 2)
    {
     // Long frame: 0x68, L, L, 0x68, C, A, CI, data, checksum, stop, so three data bytes give 12;
     // data must already be set.
     return 9 + data.length;
    }
    return 261;
  }
  
  /**
   * This method takes the user supplied data and writes the data to the outputDataStream
   */
  public void write(OutputStream out)
  {
    try
    {  
      // When the FCB is in use, FCV 0x10 is always sent and 0x20 carries the bit state, e.g. C
      // 0x5B with state true gives 0x7B.
      int fcBit = 0;
      int fcBitValid = 0;
      if (fcBitInUse)
      {
        fcBitValid = 0x10;
        if (fcBitState)
        {
          fcBit  = 0x20;
        }
      }
      
      
      if (frame == 0)
      {
        // Frame 0 is 0x10, C, A, checksum, stop; it has no CI byte.
        this.outputData = new byte[5];
        outputData[0] = 0x10;
        outputData[1] = (byte)(cField | fcBit | fcBitValid);
        outputData[2] = (byte)aField;
      }
      else if (frame == 1)
      {
        this.outputData = new byte[9];
        outputData[0] = 0x68;
        // Both L bytes are 3, counting C, A and CI.
        outputData[1] = 0x03;
        outputData[2] = 0x03;
        outputData[3] = 0x68;
        outputData[4] = (byte)(cField | fcBit | fcBitValid);
        outputData[5] = (byte)aField;
        outputData[6] = (byte)ciField;
      }
      else if (frame == 2)
      {
        int outputLength = 9 + data.length;
        this.outputData = new byte[outputLength];
        outputData[0] = 0x68;
        // L is the total length minus the six framing bytes (two starts, two L, checksum, stop),
        // e.g. a 12-byte frame gives 6.
        outputData[1] = (byte)(outputData.length - 6);
        outputData[2] = (byte)(outputData.length - 6);
        outputData[3] = 0x68;
        outputData[4] = (byte)(cField | fcBit | fcBitValid);
        outputData[5] = (byte)aField;
        outputData[6] = (byte)ciField;
        for (int i=0; i<data.length; i++)
        {
          // The payload starts at index 7, straight after CI.
          outputData[i + 7] = data[i];
        }     
      }
      else
      {
        // For an unknown frame type nothing is sent and outputData keeps its previous contents.
        return;
      }
      
      // The checksum is computed before the stop byte is stored, so both trailing slots are still
      // zero in the freshly allocated array.
      outputData[outputData.length - 2] = MbusCrcGenerator.mBus(outputData);
      outputData[outputData.length - 1] = 0x16;
      
      if (MbusLogInputOutput.log.isTraceOn())
      {
        MbusLogInputOutput.log.trace("Output Message = " + ByteArrayUtil.toHexString(outputData, 0, outputData.length));
      }
      out.write(outputData);
    }
    catch(Exception e)
    {
      // Write failures are only logged, so the caller is not told that nothing went out.
      MbusToolkit.error("Error writing bytes to output stream",e);
    }
  }
  
  /**
   * Sets the flag to handle the corrupt buffs. This is done for example after an unexpected collision, which
   * commonly leaves buffers untidy.
   */
  public void handleCorruptBuffers()
  {
    // Nothing in this class clears the flag once it is set.
    this.allowForBusCollisions = true;
  }
  
  /**
   * Gets the flag to handle the corrupt buffs. This is done for example after an unexpected collision, which
   * commonly leaves buffers untidy.
   */
  public boolean getHandleCorruptBuffers()
  {
    return this.allowForBusCollisions;
  }
  
  protected byte[] outputData = new byte[5];
  protected byte[] data = null;
  
  //Standard Bytes
  int startCode = 0x10;
  int cField    = 0;
  /**
   * CI is only sent in frames 1 and 2; frame 0 ignores it.
   */
  int ciField   = 0x51;
  int aField    = 0;
  int chksum    = 0;
  int stop      = 0x16;
  boolean fcBitInUse = false;
  boolean fcBitState = false;
  
  int startCodeIndex = 0;
  int cFieldIndex    = 1;
  int aFieldIndex    = 2;
  int chkSumIndex    = 3;
  int stopIndex      = 4;
  int ciFieldIndex   = 0;
  int lFieldIndex    = 0;
  
  BMbusBaudRate  baudRate = BMbusBaudRate.baud2400;
  
  /**
   * Frame 0 is the default, so messages that never call setFrame go out as frame 0.
   */
  int frame = 0;
  String secondaryAdd = "";
  
  boolean allowForBusCollisions = false;
}
