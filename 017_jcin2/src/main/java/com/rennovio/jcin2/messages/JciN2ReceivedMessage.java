package com.rennovio.jcin2.messages;

import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * A reply frame as the receiver read it: from its 'A' or 'N' to its CR.
 */
public class JciN2ReceivedMessage
  extends ReceivedMessage
{
  public JciN2ReceivedMessage(byte[] bytes, int length)
  {
    // Keeps its own copy of the first length bytes, so the frame does not change if the buffer
    // passed in is reused.
    frame = java.util.Arrays.copyOf(bytes, length);
  }

  public byte[] getBytes() { return frame; }

  public int getLength() { return frame.length; }

  private final byte[] frame;
}
