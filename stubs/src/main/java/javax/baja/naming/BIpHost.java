// Stand-in for the host framework: a host known by its IP address or name ("ip:name").
package javax.baja.naming;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIpHost
  extends BHost
{
  public BIpHost(String hostname) { super(hostname); }

  public BIpHost() { this("localhost"); }

  /** Whether the host name is a numeric IPv4 or IPv6 address. */
  public boolean isNumericAddress() { return getHostname().matches("[0-9.]+|[0-9A-Fa-f:]*:[0-9A-Fa-f:.]*"); }

  /** The host's address as text; the name is looked up if allowed, else null for a name. */
  public String getNumericAddress(boolean lookup)
  {
    if (isNumericAddress()) return getHostname();
    if (!lookup) return null;
    try { return InetAddress.getByName(getHostname()).getHostAddress(); }
    catch (UnknownHostException e) { return null; }
  }

  public InetAddress getInetAddress() throws UnknownHostException { return InetAddress.getByName(getHostname()); }

  public BOrd getAbsoluteOrd() { return BOrd.make("ip:" + getHostname()); }

  public boolean equals(Object o) { return o instanceof BIpHost && ((BIpHost)o).getHostname().equals(getHostname()); }
  public int hashCode() { return getHostname().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpHost.class);
}
