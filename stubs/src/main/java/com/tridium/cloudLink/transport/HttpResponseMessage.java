// Stand-in for the cloudLink module: the cloud's reply to an HTTP(S) request: status, headers (names
// in lower case, each a list of values) and body.
package com.tridium.cloudLink.transport;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponseMessage
  implements Closeable
{
  public HttpResponseMessage(int statusCode, Map<String, Object> headers, byte[] body)
  {
    this.statusCode = statusCode;
    this.headers = headers;
    this.body = body;
    connection = null;
  }

  /** Reads the whole reply of the connection. */
  HttpResponseMessage(HttpURLConnection c) throws IOException
  {
    connection = c;
    statusCode = c.getResponseCode();
    headers = new HashMap<>();
    for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
      if (e.getKey() != null) headers.put(e.getKey().toLowerCase(), e.getValue());
    InputStream in = statusCode < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (in != null) try (InputStream i = in) { i.transferTo(out); }
    body = out.toByteArray();
  }

  public int getStatusCode() { return statusCode; }

  public Map<String, Object> getHeaders() { return headers; }

  public String getBodyAsString() { return new String(body, StandardCharsets.UTF_8); }

  public void close() throws IOException
  {
    if (connection != null) connection.disconnect();
  }

  private final int statusCode;
  private final Map<String, Object> headers;
  private final byte[] body;
  private final HttpURLConnection connection;
}
