// Stand-in for the host framework: reads LON data (unsigned big-endian fields, byte arrays) from bytes.
package javax.baja.lonworks.io;

import javax.baja.lonworks.LonException;

public class LonInputStream
{
  public LonInputStream(byte[] buf) { this(buf, 0, buf.length); }

  /** Reads len bytes of buf from off. */
  public LonInputStream(byte[] buf, int off, int len)
  {
    this.buf = buf;
    this.pos = off;
    this.end = Math.min(buf.length, off + len);
  }

  public int available() { return end - pos; }

  public int readUnsigned8() throws LonException
  {
    need(1);
    return buf[pos++] & 0xff;
  }

  public int readUnsigned16() throws LonException { return (readUnsigned8() << 8) | readUnsigned8(); }

  public long readUnsigned32() throws LonException { return ((long)readUnsigned16() << 16) | readUnsigned16(); }

  public byte[] readByteArray(int len) throws LonException
  {
    need(len);
    byte[] b = new byte[len];
    System.arraycopy(buf, pos, b, 0, len);
    pos += len;
    return b;
  }

  /** A string of a length byte and that many ASCII characters. */
  public String readString() throws LonException { return new String(readByteArray(readUnsigned8()), java.nio.charset.StandardCharsets.ISO_8859_1); }

  private void need(int n) throws LonException
  {
    if (pos + n > end) throw new LonException("End of LON data: " + n + " bytes wanted, " + available() + " left");
  }

  private final byte[] buf;
  private final int end;
  private int pos;
}
