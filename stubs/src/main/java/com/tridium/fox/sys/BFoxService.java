// Stand-in for the host framework: the station's fox server. Remote stations live in this process:
// a running fox service registers its station under its port, and a fox client connecting to that
// port (whatever the host) is joined to a new server connection of the service and logs in to it.
package com.tridium.fox.sys;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.firewall.BServerPort;
import javax.baja.fox.authn.BFoxCallbackHandler;
import javax.baja.security.AuthenticationException;
import javax.baja.security.crypto.BSslTlsEnum;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BStation;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.BDigestAuthenticationScheme;
import com.tridium.authn.LoginFailureCause;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;
import com.tridium.nre.firewall.IpProtocol;

public class BFoxService
  extends BAbstractService
{
  public static final Property foxPort = newProperty(0, new BServerPort(1911, IpProtocol.TCP), null);
  public static final Property foxEnabled = newProperty(0, true, null);
  public static final Property foxsPort = newProperty(0, new BServerPort(4911, IpProtocol.TCP), null);
  public static final Property foxsEnabled = newProperty(0, false, null);
  public static final Property foxsOnly = newProperty(0, false, null);
  public static final Property foxsMinProtocol = newProperty(0, BSslTlsEnum.DEFAULT, null);
  public static final Property foxOverWebsocketEnabled = newProperty(0, false, null);
  public static final Property serverConnections = newProperty(Flags.TRANSIENT | Flags.READONLY, new BServerConnections(), null);

  public BServerPort getFoxPort() { return (BServerPort)get(foxPort); }
  public boolean getFoxEnabled() { return getBoolean(foxEnabled); }
  public void setFoxEnabled(boolean v) { setBoolean(foxEnabled, v, null); }
  public BServerPort getFoxsPort() { return (BServerPort)get(foxsPort); }
  public boolean getFoxsEnabled() { return getBoolean(foxsEnabled); }
  public void setFoxsEnabled(boolean v) { setBoolean(foxsEnabled, v, null); }
  public boolean getFoxsOnly() { return getBoolean(foxsOnly); }
  public void setFoxsOnly(boolean v) { setBoolean(foxsOnly, v, null); }
  public BSslTlsEnum getFoxsMinProtocol() { return (BSslTlsEnum)get(foxsMinProtocol); }
  public void setFoxsMinProtocol(BSslTlsEnum v) { set(foxsMinProtocol, v, null); }
  public boolean getFoxOverWebsocketEnabled() { return getBoolean(foxOverWebsocketEnabled); }
  public void setFoxOverWebsocketEnabled(boolean v) { setBoolean(foxOverWebsocketEnabled, v, null); }
  public BServerConnections getServerConnections() { return (BServerConnections)get(serverConnections); }

  /** Told of each new server connection, with its session and the client's hello. */
  public interface FoxServerConnectionListener
  {
    void serverConnectionCreated(BFoxServerConnection connection, FoxSession session, FoxMessage remoteHello);
  }

  public void registerServerConnectionListener(FoxServerConnectionListener l) { listeners.add(l); }
  public void unregisterServerConnectionListener(FoxServerConnectionListener l) { listeners.remove(l); }

  public void serviceStarted() throws Exception
  {
    // No socket is bound here, unlike the real fox service, which listens on these ports. The
    // ports only key a map shared by every station in the process, so a later station on the same
    // port replaces an earlier one. foxsMinProtocol and foxOverWebsocketEnabled are never read.
    if (getFoxEnabled() && !getFoxsOnly()) STATIONS.put(getFoxPort().getBindingPort(), this);
    if (getFoxsEnabled()) STATIONS.put(getFoxsPort().getBindingPort(), this);
  }

  public void serviceStopped() throws Exception
  {
    STATIONS.values().removeIf(s -> s == this);
    for (BFoxServerConnection c : getServerConnections().getChildren(BFoxServerConnection.class)) c.invalidate();
  }

  /** The running fox service of the station in this process that listens on a port, or null. */
  public static BFoxService lookup(int port) { return STATIONS.get(port); }

  /** The running fox services of the stations in this process. */
  public static BFoxService[] listRunning() { return STATIONS.values().stream().distinct().toArray(BFoxService[]::new); }

  /** Opens a server connection for a client and tells the listeners. */
  BFoxServerConnection accept(FoxSession serverEnd, String remoteAddress, FoxMessage hello)
  {
    BFoxServerConnection c = (BFoxServerConnection)serverEnd.conn();
    c.setString(BFoxServerConnection.remoteAddress, remoteAddress, null);
    getServerConnections().add("conn" + (++count), c);
    c.open(serverEnd);
    for (FoxServerConnectionListener l : listeners) l.serverConnectionCreated(c, serverEnd, hello);
    return c;
  }

  /**
   * The scheme a user logs in with: a user the station does not know logs in with the first scheme
   * that takes remote users (LDAP, Kerberos), else with the default scheme.
   */
  BAuthenticationScheme schemeFor(String username)
  {
    BAuthenticationService authn = BAuthenticationService.findService(this, BAuthenticationService.class);
    BUserService users = BAuthenticationService.findService(this, BUserService.class);
    if (authn == null || users == null) throw new AuthenticationException("The station has no authentication or user service");
    BUser user = users.getUser(username);
    BAuthenticationScheme scheme = user == null ? null : user.getAuthenticationScheme();
    if (user == null)
      for (BAuthenticationScheme s : authn.getAuthenticationSchemes().getChildren(BAuthenticationScheme.class))
        if (scheme == null && s.supportsRemoteUsers()) scheme = s;
    return scheme != null ? scheme : authn.getAuthenticationScheme(BDigestAuthenticationScheme.SCHEME_NAME);
  }

  /** Logs the user of a server connection in with the scheme, as this service's station. */
  void loginAsStation(BFoxServerConnection c, BAuthenticationScheme scheme)
  {
    try
    {
      Sys.serveAs(getRootComponent() instanceof BStation ? (BStation)getRootComponent() : Sys.getStation(), () ->
      {
        login(c, scheme);
        return null;
      });
    }
    catch (Exception e)
    {
      BFoxChannel.LOG.warning("fox login: " + e);
    }
  }

  /** Logs the user of a server connection in with the scheme; runs on a thread of its own. */
  private void login(BFoxServerConnection c, BAuthenticationScheme scheme)
  {
    FoxSession end = c.getSession();
    FoxMessage result = new FoxMessage();
    try
    {
      BFoxCallbackHandler handler = (BFoxCallbackHandler)scheme.getAgentOn(BFoxCallbackHandler.class);
      if (handler == null) throw new AuthenticationException(null, LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED);
      handler.init(end);
      BAuthenticationService.findService(this, BAuthenticationService.class).authenticate(c, null, handler, scheme);
      result.add("ok", true);
    }
    catch (Exception e)
    {
      result.add("ok", false);
      result.add("error", String.valueOf(e.getMessage()));
      if (e instanceof AuthenticationException && ((AuthenticationException)e).getLoginFailureCause() != null)
        result.add("cause", ((AuthenticationException)e).getLoginFailureCause().name());
    }
    end.sendTuning("result", result);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxService.class);

  private static final Map<Integer, BFoxService> STATIONS = new ConcurrentHashMap<>();
  private final List<FoxServerConnectionListener> listeners = new CopyOnWriteArrayList<>();
  private int count;
}
