package com.tridium.ndriver.comm;

import com.tridium.ndriver.datatypes.BAddress;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * One frame on a link: its bytes and the address it comes from or goes to. A driver subclasses it
 * to frame its protocol in receive().
 */
public class LinkMessage
{
  public LinkMessage(int maxLength)
  {
    buf = new byte[maxLength];
  }

  /**
   * Reads one frame; false when the stream ended before any byte. This one takes the bytes of one
   * read: the first byte and all that is available with it.
   */
  public boolean receive(InputStream in)
    throws Exception
  {
    // Blocks for the first byte only. A -1 here leaves the frame untouched and returns false.
    int b = in.read();
    if (b < 0) return false;
    OutputStream out = getOutputStream();
    out.write(b);
    byte[] t = new byte[buf.length];
    int n;
    // Reads only what available() reports, so it never blocks after the first byte. Bytes that
    // arrive later start the next frame.
    while (in.available() > 0 && (n = in.read(t, 0, Math.min(t.length, in.available()))) > 0)
      out.write(t, 0, n);
    return true;
  }

  /** Appends to the frame. */
  public OutputStream getOutputStream()
  {
    return out;
  }

  /** Reads the frame from its start; reset() goes back to the start. */
  public InputStream getInputStream()
  {
    // Made on demand over the current bytes. Writes, setLength and reset drop it, so it never
    // shows an old length.
    if (in == null) in = new ByteArrayInputStream(buf, 0, len);
    return in;
  }

  public byte[] getByteArray()
  {
    return buf;
  }

  public int getLength()
  {
    return len;
  }

  public void setLength(int len)
  {
    // Growing keeps the existing bytes and pads the new tail with zeros. Shrinking keeps the
    // array.
    if (len > buf.length) buf = Arrays.copyOf(buf, len);
    this.len = len;
    in = null;
  }

  /** Empties the frame for reuse. */
  public void reset()
  {
    len = 0;
    in = null;
    // The array keeps its size for reuse.
    address = null;
  }

  /** The address the frame comes from or goes to. */
  public BAddress address;

  private byte[] buf;
  private int len;
  private InputStream in;

  private final OutputStream out = new OutputStream()
  {
    public void write(int b)
    {
      // A single byte goes through the array write, so growing and dropping the input stream
      // happen in one place.
      write(new byte[] { (byte)b }, 0, 1);
    }

    public void write(byte[] b, int off, int n)
    {
      // Grows to at least double. For example, with a buffer of 16, len 10 and n 10, it grows to
      // max(20, 32) = 32.
      if (len + n > buf.length) buf = Arrays.copyOf(buf, Math.max(len + n, buf.length * 2));
      System.arraycopy(b, off, buf, len, n);
      len += n;
      in = null;
    }
  };
}
