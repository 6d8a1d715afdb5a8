/*
 * Holds a reply frame as a byte array and a flag saying whether it counts as a successful
 * response. It is built empty (unsuccessful), from bytes or ints (successful), or from a received
 * message whose bytes, collision flag and success flag it copies; accessors then read fixed
 * positions in the stored bytes.
 */
package com.tridium.mbus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.mbus.utils.MbusToolkit;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * Generic Response message.
 *
 */
public class MbusResponseMessage
  extends ReceivedMessage
{
  public MbusResponseMessage()
  {
    setSuccessfulResponse(false);
  }

  public MbusResponseMessage(byte[] data)
  {
    super();
    this.data = data;
    setSuccessfulResponse(true);
  }

  public MbusResponseMessage(int[] intData)
  {
    super();
    byte[]  byteConvert = new byte[intData.length];
    
    // The cast keeps the low 8 bits of each int, so 0x1A5 is stored as 0xA5.
    for (int i=0; i<intData.length; ++i) byteConvert[i] = (byte)intData[i];
    
    this.data = byteConvert;
    setSuccessfulResponse(true);
  }
  
  public MbusResponseMessage(MbusReceivedMessage input)
  {
    super();
    setBytes(input.getBytes());

    collisionMarkerRead = input.getCollisionFlag();
    setSuccessfulResponse(input.getSuccessfulResponse());
    // Frames over four bytes pass through validate(), which keeps the copied flag and traces a
    // failure; the input's bytes must be non-null here.
    if (data.length > 4) setSuccessfulResponse(validate());
  }


  public byte[] getBytes()
  {
    return data;
  }

  public int getLength()
  {
    return data.length;
  }

  

  /**
   * Returns the message bytes as a hex string.
   */
  public String toDebugString()
  {
    return ByteArrayUtil.toHexString(data, 0, data.length);
  }

  public int getChecksum()
  {
    return(data[data.length - 2] & 0xff);
  }

  public int getPrimaryAddress()
  {
    if (data == null) return 0;
    // A 5-byte frame gives data[2], a longer one data[5], and anything shorter gives 0.
    if (data.length == 5) return ((int)(data[2] & 0xff));
    if (data.length > 5) return ((int)(data[5] & 0xff));

    return 0;
  }
  

  public void setBytes(byte[] data)
  {
    this.data = data;
  }

  private boolean collisionMarkerRead = false;

  public boolean getCollisionDetected()
  {
    return collisionMarkerRead;
  }

  
  private boolean validate()
  {
    if (getSuccessfulResponse()) return true;
    if (MbusToolkit.isTraceOn()) MbusToolkit.trace("Response Message: read/write fail, null response");
    return false;
  }


  ////////////////////////////////////////////////////////////////
  // attributes
  ////////////////////////////////////////////////////////////////

  private byte[] data = null;
}
