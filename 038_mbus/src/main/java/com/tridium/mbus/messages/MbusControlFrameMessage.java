package com.tridium.mbus.messages;

/**
 * 
 * This class is used to send a control frame message to the mBus network
 *
 */
public final class MbusControlFrameMessage
  extends MbusMessage
{
  /**
   * Initialises class variables
   */
  public MbusControlFrameMessage()
  {
    // Frame type 1 below makes write() emit a nine-byte control frame.
    super();
    // control frame
    setFrame(1);
  }
}
