package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * UpdateCount carries a point's value (8 bytes, after the point id). From the station it
 * writes the point; from the co-processor it reports the point's value.
 */
public class UpdateCount
  extends PointMessage
{
  public UpdateCount(int pointId, long value)
  {
    super(BEdgeIoMessageTypeEnum.updateCount, pointId);
    this.value = value;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    super.writePayload(out);
    // Signed 64-bit, big-endian. Payload 10 bytes (frame 12), the largest of these messages.
    out.writeLong(value);
  }

  public String toTraceString()
  {
    return super.toTraceString() + " value=" + value;
  }

  public final long value;
}
