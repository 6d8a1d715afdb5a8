// Stand-in for the host framework: a growable byte buffer written at its end and read from its
// front.
package javax.baja.nre.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class ByteBuffer
{
  public ByteBuffer() { this(64); }

  public ByteBuffer(int capacity) { buf = new byte[Math.max(1, capacity)]; }

  public ByteBuffer(byte[] bytes) { this(bytes.length); write(bytes); }

  private void ensure(int more)
  {
    if (count + more > buf.length) buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + more));
  }

  public void write(int b)
  {
    ensure(1);
    buf[count++] = (byte)b;
  }

  public void writeByte(int b) { write(b); }

  public void write(byte[] b) { write(b, 0, b.length); }

  public void write(byte[] b, int off, int len)
  {
    ensure(len);
    System.arraycopy(b, off, buf, count, len);
    count += len;
  }

  /** Appends len bytes read from the stream. */
  public void readFrom(DataInputStream in, int len) throws IOException
  {
    ensure(len);
    in.readFully(buf, count, len);
    count += len;
  }

  /** The next unread byte, or -1 when none is left. */
  public int read() { return pos < count ? buf[pos++] & 0xff : -1; }

  public int read(byte[] b, int off, int len)
  {
    int n = Math.min(len, count - pos);
    if (n <= 0) return -1;
    System.arraycopy(buf, pos, b, off, n);
    pos += n;
    return n;
  }

  /** The bytes not yet read. */
  public int available() { return count - pos; }

  /** The bytes written, read or not. */
  public int getLength() { return count; }
  public int size() { return count; }

  /** The buffer's array; its first getLength() bytes are the content. */
  public byte[] getBytes() { return buf; }

  public byte[] toByteArray() { return Arrays.copyOf(buf, count); }

  public void reset()
  {
    count = 0;
    pos = 0;
  }

  public String dumpToString() { return ByteArrayUtil.toHexString(buf, 0, count); }

  public String toString() { return dumpToString(); }

  private byte[] buf;
  private int count;
  private int pos;
}
