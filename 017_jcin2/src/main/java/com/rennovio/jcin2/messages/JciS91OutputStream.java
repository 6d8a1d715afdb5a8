package com.rennovio.jcin2.messages;

/**
 * Builds a System 91 request frame: the N2 frame with S91 item addresses and values and a
 * blocksum (the sum of the bytes before it) ahead of the checksum.
 */
public class JciS91OutputStream
  extends JciN2OutputStream
{
  public static JciS91OutputStream make()
  {
    return new JciS91OutputStream();
  }

  public void writeLong(int l)
  {
    write(l, 4);
  }

  /** A 2-byte item address. */
  public void writeExtItemAddress(int item)
  {
    write(item, 2);
  }

  /** An N value (2 bytes of tenths). */
  public void writeN(double d)
  {
    // Rounds to tenths; a negative value keeps its low two bytes, so -1.0 becomes -10, written as
    // FFF6.
    write(Math.round(d * S91_N_SCALE), 2);
  }

  /** A B value (1 byte). */
  public void writeB(int b)
  {
    write(b, 1);
  }

  /** A W value (2 bytes). */
  public void writeW(int w)
  {
    write(w, 2);
  }

  /** An L value (4 bytes). */
  public void writeL(long l)
  {
    write(l, 4);
  }

  public void writeBlocksum()
  {
    // The low byte of the raw byte values written so far, not of their characters: bytes 0x12 and
    // 0xAB give BD.
    write(bytesum, 1);
  }
}
