// Stand-in for the host framework: an HTTPS connection to a host through a TLS socket factory.
package javax.baja.net;

import java.net.HttpURLConnection;

import javax.baja.naming.BHost;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpsConnection
  extends UrlConnection
{
  public HttpsConnection(BHost host, int port, String url, SSLSocketFactory factory)
  {
    super(host, port, url);
    this.factory = factory;
  }

  protected String scheme() { return "https"; }

  protected void prepare(HttpURLConnection c)
  {
    if (c instanceof HttpsURLConnection && factory != null) ((HttpsURLConnection)c).setSSLSocketFactory(factory);
  }

  private final SSLSocketFactory factory;
}
