package com.tridium.edgeIo.messages;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * InitPoint starts a point in a mode (a BEdgeIoModeEnum ordinal, 1 byte after the point id);
 * InitAnalog and InitDigital are its two message types.
 */
public abstract class InitPoint
  extends PointMessage
{
  protected InitPoint(BEdgeIoMessageTypeEnum type, int pointId, int mode)
  {
    super(type, pointId);
    this.mode = mode;
  }

  protected void writePayload(DataOutputStream out)
    throws IOException
  {
    // The point id must come first, so super writes before the mode byte.
    super.writePayload(out);
    // writeByte keeps the low 8 bits, so modes must fit 0..255. The fixture uses 0, 128 and 130.
    out.writeByte(mode);
  }

  public String toTraceString()
  {
    return super.toTraceString() + " mode=" + mode;
  }

  public final int mode;
}
