package com.tridium.edgeIo.messages;

/**
 * InitDigital starts a digital point in a mode.
 */
public class InitDigital
  extends InitPoint
{
  public InitDigital(int pointId, int mode)
  {
    // Payload 3 bytes: point id (2), then mode (1).
    super(BEdgeIoMessageTypeEnum.initDigital, pointId, mode);
  }
}
