package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * UpdateDigital carries a point's value (1 byte, 0 or 1, after the point id). From the station it
 * writes the point; from the co-processor it reports the point's value.
 */
public class UpdateDigital
  extends PointMessage
{
  public UpdateDigital(int pointId, boolean value)
  {
    super(BEdgeIoMessageTypeEnum.updateDigital, pointId);
    this.value = value;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    super.writePayload(out);
    // Written as 1 or 0. The listener's readBoolean takes any non-zero byte as true.
    out.writeBoolean(value);
  }

  public String toTraceString()
  {
    return super.toTraceString() + " value=" + value;
  }

  public final boolean value;
}
