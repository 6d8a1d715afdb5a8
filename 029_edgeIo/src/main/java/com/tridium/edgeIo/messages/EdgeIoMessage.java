package com.tridium.edgeIo.messages;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * EdgeIoMessage is a message between the station and the I/O co-processor. On the wire a message
 * is one frame: the message type's ordinal (1 byte), the length of the payload (1 byte), then the
 * payload, numbers big-endian. A message of this class (the heartbeat) has no payload.
 */
public class EdgeIoMessage
{
  public EdgeIoMessage(BEdgeIoMessageTypeEnum type)
  {
    this.type = type;
  }

  public BEdgeIoMessageTypeEnum getMessageType() { return type; }

  /**
   * The message as a frame.
   */
  public byte[] toByteArray()
  {
    ByteArrayOutputStream payload = new ByteArrayOutputStream();
    try
    {
      // A DataOutputStream over a ByteArrayOutputStream writes to memory, so the checked exception
      // is only rethrown unchecked.
      writePayload(new DataOutputStream(payload));
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    byte[] frame = new byte[payload.size() + 2];
    // One byte each: the receiver reads both with & 0xFF, so ordinals and payload sizes must be
    // 0..255.
    frame[0] = (byte)type.getOrdinal();
    // Payloads must stay at most 255 bytes. The largest here is UpdateCount's 10.
    frame[1] = (byte)payload.size();
    System.arraycopy(payload.toByteArray(), 0, frame, 2, payload.size());
    return frame;
  }

  /**
   * Write the payload of the frame.
   */
  protected void writePayload(DataOutputStream out)
    throws IOException
  {
  }

  /**
   * The message type and fields, for the log.
   */
  public String toTraceString()
  {
    return type.getTag();
  }

  private final BEdgeIoMessageTypeEnum type;
}
