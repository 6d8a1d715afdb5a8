package com.tridium.mbus.messages;

/**
 * A long frame (68 L L 68 C A CI data CS 16) whose C, A and CI fields and data the sender sets.
 */
public final class MbusLongFrameMessage
  extends MbusMessage
{
  public MbusLongFrameMessage()
  {
    super();
    // 0x68 is the start character of the long frame.
    setStartCode(0x68);
    // long frame
    setFrame(2);
  }
}
