package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PointMessage is a message for one point: its payload starts with the point id (2 bytes).
 * Sent as is, it stops the point (stopAnalog, stopDigital).
 */
public class PointMessage
  extends EdgeIoMessage
{
  public PointMessage(BEdgeIoMessageTypeEnum type, int pointId)
  {
    super(type);
    this.pointId = pointId;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // writeShort keeps the low 16 bits. The listener reads it back unsigned, giving 0..65535.
    out.writeShort(pointId);
  }

  public String toTraceString()
  {
    // Shown in hex, e.g. 0x201 as "201", as in the co-processor's state text.
    return super.toTraceString() + " pointId=" + Integer.toHexString(pointId);
  }

  public final int pointId;
}
