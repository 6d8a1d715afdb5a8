package com.rennovio.jcin2.messages;

import java.io.ByteArrayOutputStream;

/**
 * Builds a request frame: '>', the bytes in hex, then (sumcheck) the checksum and CR.
 */
public class JciN2OutputStream
  implements JciN2MessageConst
{
  public JciN2OutputStream()
  {
    // The frame opens with REQUEST, which is why sumcheck starts summing at the second byte.
    buf.write(REQUEST);
  }

  /** A character as it is, outside the hex bytes. */
  public void writeChar(int c)
  {
    buf.write(c);
  }

  public void writeByte(int b)
  {
    write(b, 1);
  }

  public void writeInt(int i)
  {
    write(i, 4);
  }

  public void writeFloat(double d)
  {
    write(Float.floatToIntBits((float)d), 4);
  }

  /** The low bytes of a value, most significant first. */
  void write(long v, int bytes)
  {
    for (int i = bytes - 1; i >= 0; i--)
    {
      // Takes bytes from the high end down, so writeInt(0x12AB) writes 000012AB and adds 0x12 and
      // 0xAB to bytesum.
      int b = (int)(v >> (8 * i)) & 0xFF;
      bytesum += b;
      buf.write(HEX[b >> 4]);
      buf.write(HEX[b & 0x0F]);
    }
  }

  /** Ends the frame with its checksum and CR; the frame's bytes. */
  public byte[] sumcheck()
  {
    byte[] b = buf.toByteArray();
    int sum = 0;
    // The checksum adds the ASCII characters after the first byte, not the byte values: "01" adds
    // 0x30 + 0x31 = 0x61.
    for (int i = 1; i < b.length; i++) sum += b[i];
    // Only the low byte of the sum is written, as two hex digits.
    write(sum, 1);
    buf.write(CR);
    return buf.toByteArray();
  }

  static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
  /** The sum of the bytes written in hex so far. */
  int bytesum;
}
