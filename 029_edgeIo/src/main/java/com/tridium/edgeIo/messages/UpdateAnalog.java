package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * UpdateAnalog carries a point's value (a 4-byte IEEE float, after the point id). From the station it
 * writes the point; from the co-processor it reports the point's value.
 */
public class UpdateAnalog
  extends PointMessage
{
  public UpdateAnalog(int pointId, float value)
  {
    super(BEdgeIoMessageTypeEnum.updateAnalog, pointId);
    this.value = value;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    super.writePayload(out);
    // Frame for 0x201 and 7.5f: 05 06 02 01 40 F0 00 00. 7.5f is 0x40F00000, and the type ordinal
    // is 5.
    out.writeFloat(value);
  }

  public String toTraceString()
  {
    return super.toTraceString() + " value=" + value;
  }

  public final float value;
}
