package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * InitDigital starts a point in a mode (a BEdgeIoModeEnum ordinal, 1 byte after the point id).
 */
public class InitDigital
  extends PointMessage
{
  public InitDigital(int pointId, int mode)
  {
    super(BEdgeIoMessageTypeEnum.initDigital, pointId);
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
