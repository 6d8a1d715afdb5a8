package com.tridium.tunnel;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data messages on a tunnel connection.
 */
public class TunnelOutputStream
  extends OutputStream
{
  public TunnelOutputStream(BTunnelConnection connection)
  {
    this.connection = connection;
  }

  @Override
  public void write(int b)
    throws IOException
  {
    // Keeps the low eight bits of b, as OutputStream.write(int) requires; each call goes out on
    // its own.
    connection.write(new byte[] { (byte)b }, 0, 1);
  }

  @Override
  public void write(byte[] b, int off, int len)
    throws IOException
  {
    connection.write(b, off, len);
  }

  private final BTunnelConnection connection;
}
