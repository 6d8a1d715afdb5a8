package com.tridium.ndriver.comm;

import com.tridium.driver.util.DrByteArrayUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through another stream and keeps the first bytes read, for the trace log.
 */
public class DebugStream
  extends InputStream
{
  public DebugStream(int maxLength)
  {
    // maxLength caps the bytes kept. Later bytes still pass through to the reader but are not
    // kept.
    buf = new byte[maxLength];
  }

  /** Reads from in from now on, with nothing kept yet. */
  public InputStream reset(InputStream in)
  {
    this.in = in;
    len = 0;
    return this;
  }

  public int read() throws IOException
  {
    int b = in.read();
    // The -1 at end of stream is never kept.
    if (b >= 0 && len < buf.length) buf[len++] = (byte)b;
    return b;
  }

  public int read(byte[] b, int off, int n) throws IOException
  {
    int r = in.read(b, off, n);
    // At end of stream r is -1, so nothing is kept. The caller always gets every byte read, even
    // past the cap.
    for (int i = 0; i < r && len < buf.length; i++) buf[len++] = b[off + i];
    return r;
  }

  public int available() throws IOException
  {
    return in.available();
  }

  public boolean hasDebug()
  {
    return len > 0;
  }

  public String debugString()
  {
    return DrByteArrayUtil.toString(buf, len);
  }

  private final byte[] buf;
  private InputStream in;
  private int len;
}
