package com.rennovio.jcin2.messages;

import java.io.ByteArrayInputStream;

/**
 * The characters of a reply after its first one ('A' or 'N'), to the CR. read() gives a character
 * as it is; readByte, readInt and readFloat decode hex. available() counts the data characters
 * left, without the checksum and CR.
 */
public class JciN2InputStream
  extends ByteArrayInputStream
{
  JciN2InputStream(byte[] frame, int length)
  {
    // Offset 1 skips the 'A' or 'N'; count ends at length, so the trailer stays in the buffer and
    // available() leaves it out.
    super(frame, 1, length - 1);
  }

  public synchronized int available()
  {
    // For "A1F", a checksum and CR (length 6, pos 1): 6 - 3 - 1 = 2 characters.
    return Math.max(0, count - TRAILER - pos);
  }

  /** The next byte, 0 to 255. */
  public int readByte()
  {
    if (available() < 2) throw new IllegalStateException("Reply too short");
    // Character.digit gives -1 for a non-hex character, which makes b negative whichever digit it
    // was.
    int b = Character.digit(read(), 16) << 4 | Character.digit(read(), 16);
    if (b < 0) throw new IllegalStateException("Reply is not hex");
    return b;
  }

  public int readInt()
  {
    int i = 0;
    // Most significant byte first, 8 characters in all.
    for (int n = 0; n < 4; n++) i = i << 8 | readByte();
    return i;
  }

  public float readFloat()
  {
    return Float.intBitsToFloat(readInt());
  }

  int position() { return pos; }

  void position(int p) { pos = p; }

  /** The checksum (2 characters) and CR. */
  private static final int TRAILER = 3;
}
