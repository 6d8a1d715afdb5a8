// Stand-in for the host framework: a host with an optional port (-1: none), as a value
// ("host" or "host:port").
package javax.baja.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BInternetAddress
  extends BSimple
{
  public BInternetAddress(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  public String getHost() { return host; }
  public int getPort() { return port; }

  public InetAddress getAddress() throws UnknownHostException { return InetAddress.getByName(host); }

  public String encodeToString() { return port < 0 ? host : host + ":" + port; }

  public BObject decodeFromString(String s) throws IOException
  {
    int colon = s.lastIndexOf(':');
    if (colon < 0 || s.indexOf(']') > colon || s.indexOf(':') != colon) return new BInternetAddress(s, -1);
    try { return new BInternetAddress(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1))); }
    catch (NumberFormatException e) { throw new IOException("Invalid port in " + s); }
  }

  public boolean equals(Object o) { return o instanceof BInternetAddress && ((BInternetAddress)o).host.equals(host) && ((BInternetAddress)o).port == port; }
  public int hashCode() { return host.hashCode() * 31 + port; }

  public static final BInternetAddress DEFAULT = new BInternetAddress("", -1);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInternetAddress.class);

  private final String host;
  private final int port;
}
