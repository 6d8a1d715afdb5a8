package com.tridium.edgeIo.messages;

/**
 * InitAnalog starts an analog point in a mode.
 */
public class InitAnalog
  extends InitPoint
{
  public InitAnalog(int pointId, int mode)
  {
    // Payload 3 bytes: point id (2), then mode (1).
    super(BEdgeIoMessageTypeEnum.initAnalog, pointId, mode);
  }
}
