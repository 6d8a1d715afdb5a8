package com.tridium.mbus.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * This class holds the raw response received from the slave devices
 *
 */
public final class MbusReceivedMessage
  extends ReceivedMessage
{
  public MbusReceivedMessage()
  {
    super();
    // Only the no-argument form marks the response as unsuccessful; the byte-array form leaves the
    // superclass default.
    setSuccessfulResponse(false);
  }

  public MbusReceivedMessage(byte[] data)
  {
    super();
    this.data = data;
  }

  /**
   * Gets the mbus message in a byte array
   * @return the mbus message
   */
  public byte[] getBytes()
  {
    return data;
  }

  /**
   * Sets the mbus message in a byte array
   * @param data the mbus message to set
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
    return data.length;
  }

  /**
   * Gets the a-field the response was received from
   * @return the a-field
   */
  public int getPrimaryAddress()
  {
    // In a five-byte frame A is at index 2 and in longer frames at index 5; shorter frames, such
    // as a single acknowledge byte, report 0.
    if (this.data.length == 5)
    {
      // Single character frame.
      return data[2] & 0xFF;
    }
    else if (this.data.length > 5)
    {
      // All other frames (except ACK).
      return data[5] & 0xFF;
    }
    else
    {
      // Unable to determine.
      return 0;
    }
  }

  /**
   * Returns a hex string of the raw bytes of this message for debugging purposes
   *
   */
  public String toDebugString()
  {
    // This throws when no bytes were ever set.
    return ByteArrayUtil.toHexString(data, 0, data.length);
  }

  /**
   * Gets the checksum of the response
   */
  public int getChecksum()
  {
    // The checksum is the second-to-last byte, so data needs at least two bytes.
    return data[data.length - 2] & 0xFF;
  }

  /**
   * Sets the collision flag
   * @param newCollisionFlag the new collision flag
   */
  public void setCollisionFlag(boolean newCollisionFlag)
  {
    collisionFlag = newCollisionFlag;
  }

  /**
   * Gets the collision flag
   * @return the collision flag
   */
  public boolean getCollisionFlag()
  {
    return collisionFlag;
  }

  private boolean collisionFlag = false;
  private byte[] data = null;
}
