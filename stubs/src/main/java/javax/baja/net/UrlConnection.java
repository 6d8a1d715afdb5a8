// Stand-in for the host framework: an HTTP connection to a host: each request is a GET of a URL or
// a path on the host; the status, headers and body of the last one stay readable.
package javax.baja.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.BHost;

public class UrlConnection
{
  public UrlConnection(BHost host, int port, String url)
  {
    this.host = host;
    this.port = port;
    this.url = url;
  }

  public void setRequestHeader(String name, String value) { headers.put(name, value); }

  /** GETs a URL (or a path on the host) and returns the status code. */
  public int newRequest(String urlOrPath) throws IOException
  {
    close();
    URL u = urlOrPath.contains("://") ? new URL(urlOrPath) : new URL(scheme(), host.getHostname(), port, urlOrPath);
    conn = (HttpURLConnection)u.openConnection();
    prepare(conn);
    for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
    conn.setInstanceFollowRedirects(false);
    return conn.getResponseCode();
  }

  public int getStatusCode() throws IOException { return conn == null ? -1 : conn.getResponseCode(); }

  public String getStatusMessage() throws IOException { return conn == null ? null : conn.getResponseMessage(); }

  public String getResponseHeader(String name) { return conn == null ? null : conn.getHeaderField(name); }

  /** The body of the last response (its error body for an error status). */
  public InputStream getInputStream() throws IOException
  {
    if (conn == null) newRequest(url);
    return conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
  }

  public void close()
  {
    if (conn != null) conn.disconnect();
    conn = null;
  }

  protected String scheme() { return "http"; }

  /** Sets up a connection before its request. */
  protected void prepare(HttpURLConnection c) {}

  private final BHost host;
  private final int port;
  private final String url;
  private final Map<String, String> headers = new LinkedHashMap<>();
  private HttpURLConnection conn;
}
