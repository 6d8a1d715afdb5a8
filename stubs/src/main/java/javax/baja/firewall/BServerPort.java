// Stand-in for the host framework: the port a server listens on (the public port, or the local one
// when the host maps a public port to another). The host has no firewall here: the
// rule updates, made when the port starts, changes or stops, only log.
package javax.baja.firewall;

import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.nre.firewall.IpProtocol;

public class BServerPort
  extends BComponent
{
  public static final Property publicServerPort = newProperty(0, 0, null);
  public static final Property localServerPort = newProperty(0, 0, null);

  public int getPublicServerPort() { return getInt(publicServerPort); }
  public void setPublicServerPort(int v) { setInt(publicServerPort, v, null); }
  public int getLocalServerPort() { return getInt(localServerPort); }
  public void setLocalServerPort(int v) { setInt(localServerPort, v, null); }

  public BServerPort() {}

  public BServerPort(int publicServerPort, IpProtocol protocol)
  {
    setPublicServerPort(publicServerPort);
    this.protocol = protocol;
  }

  /** The port the server binds: the local one when set (not 0), else the public one. */
  public int getBindingPort() { return getLocalServerPort() > 0 ? getLocalServerPort() : getPublicServerPort(); }

  public IpProtocol getProtocol() { return protocol; }

  public void started() throws Exception { updateFirewallRules(); }

  public void stopped() throws Exception { removeFirewallRules(); }

  public void changed(Property p, Context cx)
  {
    if ((p == publicServerPort || p == localServerPort) && isRunning()) updateFirewallRules();
  }

  /** Opens the port in the host's firewall. */
  protected void updateFirewallRules() { firewallLog.fine("open " + protocol + " port " + getPublicServerPort()); }

  /** Closes the port in the host's firewall. */
  protected void removeFirewallRules() { firewallLog.fine("close " + protocol + " port " + getPublicServerPort()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServerPort.class);

  protected static final Logger firewallLog = Logger.getLogger("firewall");
  private IpProtocol protocol = IpProtocol.TCP;
}
