// Stand-in for the host framework: the station's web service. When started (and httpEnabled) it
// serves HTTP on 127.0.0.1 at httpPort's public server port through its web server child, a Jetty
// server (BJettyWebServer, used as well when no child is there). A port of 0 takes a free port and
// sets it as the public server port. HTTPS is not served.
package javax.baja.web;

import javax.baja.firewall.BServerPort;
import javax.baja.security.crypto.BTlsCipherSuiteGroup;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.jetty.BJettyWebServer;
import com.tridium.nre.firewall.IpProtocol;

public class BWebService
  extends BAbstractService
{
  public static final Property httpPort = newProperty(0, new BServerPort(80, IpProtocol.TCP), null);
  public static final Property httpEnabled = newProperty(0, true, null);
  public static final Property httpsPort = newProperty(0, new BServerPort(443, IpProtocol.TCP), null);
  public static final Property httpsEnabled = newProperty(0, true, null);
  public static final Property requireHttpsForPasswords = newProperty(0, true, null);
  public static final Property cipherSuiteGroup = newProperty(0, BTlsCipherSuiteGroup.recommended, null);
  public static final Property showStackTrace = newProperty(0, false, null);

  public BServerPort getHttpPort() { return (BServerPort)get(httpPort); }
  public void setHttpPort(BServerPort v) { set(httpPort, v, null); }
  public boolean getHttpEnabled() { return getBoolean(httpEnabled); }
  public void setHttpEnabled(boolean v) { setBoolean(httpEnabled, v, null); }
  public BServerPort getHttpsPort() { return (BServerPort)get(httpsPort); }
  public void setHttpsPort(BServerPort v) { set(httpsPort, v, null); }
  public boolean getHttpsEnabled() { return getBoolean(httpsEnabled); }
  public void setHttpsEnabled(boolean v) { setBoolean(httpsEnabled, v, null); }
  public boolean getRequireHttpsForPasswords() { return getBoolean(requireHttpsForPasswords); }
  public void setRequireHttpsForPasswords(boolean v) { setBoolean(requireHttpsForPasswords, v, null); }
  public BTlsCipherSuiteGroup getCipherSuiteGroup() { return (BTlsCipherSuiteGroup)get(cipherSuiteGroup); }
  public void setCipherSuiteGroup(BTlsCipherSuiteGroup v) { set(cipherSuiteGroup, v, null); }
  public boolean getShowStackTrace() { return getBoolean(showStackTrace); }
  public void setShowStackTrace(boolean v) { setBoolean(showStackTrace, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebService.class);

  /** The web server child, or null. */
  public BWebServer getWebServer()
  {
    BWebServer[] kids = getChildren(BWebServer.class);
    return kids.length == 0 ? null : kids[0];
  }

  public void serviceStarted() throws Exception
  {
    if (!getHttpEnabled()) return;
    BWebServer s = getWebServer();
    server = s == null ? new BJettyWebServer() : s;
    try
    {
      int bound = server.startServer(this);
      if (getHttpPort().getPublicServerPort() == 0) getHttpPort().setPublicServerPort(bound);
      configOk();
    }
    catch (Exception e)
    {
      configFail("Cannot serve HTTP on port " + getHttpPort().getPublicServerPort() + ": " + e);
    }
  }

  public void serviceStopped() throws Exception
  {
    if (server != null) server.stopServer();
    server = null;
  }

  private transient BWebServer server;
}
