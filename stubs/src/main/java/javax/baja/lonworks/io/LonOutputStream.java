// Stand-in for the host framework: writes LON data (unsigned big-endian fields, byte arrays) to bytes.
package javax.baja.lonworks.io;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class LonOutputStream
{
  public void writeUnsigned8(int v) { out.write(v & 0xff); }

  public void writeUnsigned16(int v)
  {
    writeUnsigned8(v >> 8);
    writeUnsigned8(v);
  }

  public void writeUnsigned32(long v)
  {
    writeUnsigned16((int)(v >> 16));
    writeUnsigned16((int)v);
  }

  public void writeByteArray(byte[] b) { out.write(b, 0, b.length); }

  /** A length byte and the ASCII characters (at most 255). */
  public void writeString(String s)
  {
    byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
    int n = Math.min(b.length, 255);
    writeUnsigned8(n);
    out.write(b, 0, n);
  }

  public int size() { return out.size(); }

  public byte[] toByteArray() { return out.toByteArray(); }

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
}
