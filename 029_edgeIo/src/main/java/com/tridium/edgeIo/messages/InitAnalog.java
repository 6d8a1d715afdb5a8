package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * InitAnalog starts a point in a mode (a BEdgeIoModeEnum ordinal, 1 byte after the point id).
 */
public class InitAnalog
  extends PointMessage
{
  public InitAnalog(int pointId, int mode)
  {
    super(BEdgeIoMessageTypeEnum.initAnalog, pointId);
    this.mode = mode;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    super.writePayload(out);
    out.writeByte(mode);
  }

  public String toTraceString()
  {
    return super.toTraceString() + " mode=" + mode;
  }

  public final int mode;
}
