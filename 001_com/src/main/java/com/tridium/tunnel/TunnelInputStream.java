package com.tridium.tunnel;

import java.io.IOException;
import java.io.InputStream;

/**
 * The data received on a tunnel connection, as a stream.
 */
public class TunnelInputStream
  extends InputStream
{
  public TunnelInputStream(BTunnelConnection connection)
  {
    this.connection = connection;
  }

  @Override
  public int read()
    throws IOException
  {
    byte[] b = new byte[1];
    // Masked to 0..255 so a data byte 0xFF is not taken for end of stream (-1).
    return connection.read(b, 0, 1) < 0 ? -1 : b[0] & 0xFF;
  }

  @Override
  public int read(byte[] b, int off, int len)
    throws IOException
  {
    return connection.read(b, off, len);
  }

  @Override
  public int available()
    throws IOException
  {
    // A negative count from the connection is reported as 0, since available must not be negative.
    return Math.max(connection.bytesAvailable(), 0);
  }

  private final BTunnelConnection connection;
}
