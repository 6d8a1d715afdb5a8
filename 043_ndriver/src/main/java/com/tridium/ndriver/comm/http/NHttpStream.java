package com.tridium.ndriver.comm.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The open response of an HTTP request: status, headers and body stream.
 */
public class NHttpStream
{
  NHttpStream(HttpURLConnection con)
    throws IOException
  {
    this.con = con;
    // Read once here, so opening the stream sends the request and any IOException surfaces at
    // construction.
    code = con.getResponseCode();
  }

  public int getResponseCode()
  {
    return code;
  }

  /** The response headers by name (the status line has none). */
  public Map<String, List<String>> getHeaderFields()
  {
    return con.getHeaderFields();
  }

  public InputStream getInputStream()
    throws IOException
  {
    return con.getInputStream();
  }

  public void close()
    throws IOException
  {
    try
    {
      con.getInputStream().close();
    }
    finally
    {
      // Disconnects even when getting or closing the body throws.
      con.disconnect();
    }
  }

  private final HttpURLConnection con;
  private final int code;
}
