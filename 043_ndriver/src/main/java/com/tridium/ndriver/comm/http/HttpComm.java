package com.tridium.ndriver.comm.http;

import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NCommException;
import com.tridium.ndriver.datatypes.BHttpCommConfig;
import com.tridium.ndriver.datatypes.BIpAddress;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The comm of an HTTP config: each request opens its own connection.
 */
public class HttpComm
  extends NComm
{
  public HttpComm(BHttpCommConfig comCfg)
  {
    super(comCfg);
    this.comCfg = comCfg;
  }

  /**
   * Sends the request and opens its response, with the request's timeout for connecting and
   * reading, tried 1 + getRetryCount() times; an error status fails it.
   */
  public NHttpStream openStream(NHttpRequest req)
    throws Exception
  {
    URL url = makeUrl(req);
    IOException last = null;
    // retryCount 1 gives two connection attempts. A negative count makes none and throws with no
    // cause.
    for (int i = 0; i <= req.getRetryCount(); i++)
    {
      HttpURLConnection con = (HttpURLConnection)url.openConnection();
      try
      {
        con.setRequestMethod(req.getMethod());
        // One value bounds both connecting and each read, in milliseconds.
        con.setConnectTimeout(req.getResponseTimeOut());
        con.setReadTimeout(req.getResponseTimeOut());
        for (Map.Entry<String, String> h : req.getHeaders().entrySet())
          con.setRequestProperty(h.getKey(), h.getValue());
        // Reading the status sends the request. Its IOException is caught below and the request is
        // tried again.
        NHttpStream s = new NHttpStream(con);
        // An error status is not retried: NCommException is not an IOException, so the catch below
        // lets it through.
        if (s.getResponseCode() >= 400)
        {
          con.disconnect();
          throw new NCommException("HTTP " + s.getResponseCode() + " " + con.getResponseMessage() + " from " + url);
        }
        // The caller owns the open connection and closes it through the stream.
        return s;
      }
      catch (IOException e)
      {
        con.disconnect();
        last = e;
      }
    }
    throw new NCommException("Cannot open " + url, last);
  }

  /**
   * http(s)://address:port + uri; a uri that is a whole URL keeps its scheme and path and goes to
   * the request's address when that has a port.
   */
  URL makeUrl(NHttpRequest req)
    throws IOException
  {
    String uri = req.getUri();
    BIpAddress a = (BIpAddress)req.getAddress();
    if (uri.startsWith("http://") || uri.startsWith("https://"))
    {
      URL u = new URL(uri);
      return a == null || a.getPort() <= 0 ? u : new URL(u.getProtocol(), a.getIpAddress(), a.getPort(), u.getFile());
    }
    return new URL((comCfg.getUseTls() ? "https" : "http") + "://" + a.getIpAddress() + ":" + a.getPort()
      + (uri.startsWith("/") ? "" : "/") + uri);
  }

  private final BHttpCommConfig comCfg;
}
