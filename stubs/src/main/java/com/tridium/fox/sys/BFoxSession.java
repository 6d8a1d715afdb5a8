// Stand-in for the host framework: a fox session to the station at a host and port. The station is
// one running in this process (see BFoxService); ords resolved against the session
// ("station:|slot:/...") resolve in that station. sessionFor gives the session a station's
// component is reached through (no proxies here: components of other stations are the real ones).
package com.tridium.fox.sys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.fox.BFoxProxySession;
import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BHost;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.space.BComponentSpace;
import javax.baja.space.BSpace;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.FoxSession;
import com.tridium.fox.sys.broker.BFoxStationSpace;
import com.tridium.sys.registry.ModuleIncludes;

public class BFoxSession
  extends BFoxProxySession
{
  public static final Property connection = newProperty(Flags.TRANSIENT, new BFoxClientConnection(), null);

  public BFoxClientConnection getConnection() { return (BFoxClientConnection)get(connection); }

  public static BFoxSession make(String name, BHost host, int port, FoxConnectionTypeEnum type, int websocketPort)
  {
    BFoxSession s = new BFoxSession();
    s.name = name;
    s.host = host;
    s.type = type;
    BFoxClientConnection c = s.getConnection();
    c.setPort(port);
    c.setUseFoxs(type == FoxConnectionTypeEnum.FOXS || type == FoxConnectionTypeEnum.FOXS_OR_FOXWSS);
    if (websocketPort > 0) c.setFoxOverWebsocketPort(websocketPort);
    return s;
  }

  public static BFoxSession make(String name, BHost host, int port, boolean useFoxs)
  {
    return make(name, host, port, useFoxs ? FoxConnectionTypeEnum.FOXS : FoxConnectionTypeEnum.FOX, -1);
  }

  /**
   * Connects the session and returns it; a session of this process already connected to the same
   * host and port as the same user is returned instead (one session a station and user).
   */
  public static BFoxSession connect(BFoxSession session) throws Exception
  {
    for (BFoxSession s : CONNECTED)
      if (s != session && s.isConnected() && s.getHostName().equals(session.getHostName()) && s.getPort() == session.getPort()
          && s.getUsername().equals(session.getUsername())) return s;
    session.connect();
    return session;
  }

  /** Connects and sets up the proxy spaces registered as agents on the session type. */
  public void connect() throws Exception
  {
    if (isConnected()) return;
    getConnection().connect(getHostName(), getPort());
    CONNECTED.remove(this);
    CONNECTED.add(this);
    spaces.clear();
    for (String spec : ModuleIncludes.agentsOn(TYPE.toString()))
    {
      Type t = Sys.getType(spec);
      if (!BIFoxProxySpace.class.isAssignableFrom(t.getTypeClass())) continue;
      BIFoxProxySpace space = (BIFoxProxySpace)t.getInstance();
      if (space instanceof BSpace) ((BSpace)space).setNavParent(this);
      space.init(this);
      spaces.add(space);
    }
  }

  public boolean isConnected() { return getConnection().isConnected(); }

  /**
   * The session a component of a station in this process is reached through: the latest session
   * connected to the station, else the station's local session (below).
   */
  public static BFoxSession sessionFor(BStation station)
  {
    for (int i = CONNECTED.size() - 1; i >= 0; i--)
    {
      BFoxSession s = CONNECTED.get(i);
      if (s.isConnected() && s.getRemoteStation() == station) return s;
    }
    synchronized (LOCAL)
    {
      BFoxSession s = LOCAL.get(station);
      if (s == null || !s.isConnected()) LOCAL.put(station, s = local(station));
      return s;
    }
  }

  /** A connected session of this process to a fox port, or null. */
  static BFoxSession connectedTo(int port)
  {
    for (int i = CONNECTED.size() - 1; i >= 0; i--)
      if (CONNECTED.get(i).isConnected() && CONNECTED.get(i).getPort() == port) return CONNECTED.get(i);
    for (BFoxSession s : LOCAL.values()) if (s.isConnected() && s.getPort() == port) return s;
    return null;
  }

  /**
   * The local session of a station: the user of this process (user.name) working on a station of
   * this process, as a workbench on the station's own machine; it is joined to a server connection
   * of the station (of its fox service, if it has one) without a login.
   */
  private static BFoxSession local(BStation station)
  {
    BFoxService service = null;
    for (BFoxService f : BFoxService.listRunning()) if (f.getRootComponent() == station) service = f;
    BFoxSession s = make("local", BLocalHost.INSTANCE, service == null ? -1 : service.getFoxPort().getBindingPort(), FoxConnectionTypeEnum.FOX, -1);
    s.localStation = station;
    BFoxClientConnection client = s.getConnection();
    client.setCredentials(new BUsernameAndPassword(System.getProperty("user.name"), ""));
    BFoxServerConnection server = new BFoxServerConnection();
    FoxSession[] ends = FoxSession.makePair(client, server);
    if (service != null) service.accept(ends[1], "local", new FoxMessage());
    else server.open(ends[1]);
    client.open(ends[0]);
    return s;
  }

  public void disconnect()
  {
    for (BIFoxProxySpace space : spaces)
    {
      try { space.cleanup(this); }
      catch (Exception e) { BFoxChannel.LOG.fine("cleanup " + space + ": " + e); }
    }
    spaces.clear();
    CONNECTED.remove(this);
    getConnection().disconnect();
  }

  /** The proxy spaces of the connected session. */
  public BINavNode[] getNavChildren()
  {
    List<BINavNode> list = new ArrayList<>();
    for (BIFoxProxySpace s : spaces) if (s instanceof BINavNode) list.add((BINavNode)s);
    return list.toArray(new BINavNode[0]);
  }

  public void close() { disconnect(); }

  public void setCredentials(BICredentials credentials) { getConnection().setCredentials(credentials); }

  public BHost getHost() { return host; }
  public int getPort() { return getConnection().getPort(); }
  public boolean getUseFoxs() { return getConnection().getUseFoxs(); }
  public FoxConnectionTypeEnum getFoxConnectionType() { return type; }

  public String getHostName() { return host instanceof BIpHost ? ((BIpHost)host).getHostname() : "127.0.0.1"; }

  /** The user the session logs in as. */
  public String getUsername()
  {
    BIUserCredentials c = getConnection().requestUsername(this);
    return c == null ? "" : c.getUsername();
  }

  public String getAuthenticationRealmName() { return name != null ? name : getHostName() + ":" + getPort(); }

  /** The ord of the session: its host and fox port. */
  public BOrd getAbsoluteOrd() { return BOrd.make("ip:" + getHostName() + "|fox:" + getPort()); }

  /** The station the session is connected to, or null. */
  public BStation getRemoteStation() { return localStation != null ? localStation : getConnection().getRemoteStation(); }

  /** The space of the connected station: what "station:" resolves to against the session. */
  public BComponentSpace getStationSpace()
  {
    BStation station = getRemoteStation();
    if (station == null) throw new IllegalStateException("Fox session not connected: " + getAuthenticationRealmName());
    if (space == null || space.getRootComponent() != station) space = new BFoxStationSpace(station);
    return space;
  }

  public String toString(Context cx) { return getAuthenticationRealmName(); }

  void notifyListeners() { fireNotify(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSession.class);

  private static final List<BFoxSession> CONNECTED = new CopyOnWriteArrayList<>();
  private static final Map<BStation, BFoxSession> LOCAL = new ConcurrentHashMap<>();
  private final List<BIFoxProxySpace> spaces = new CopyOnWriteArrayList<>();
  private BFoxStationSpace space;
  private String name;
  private BHost host;
  private BStation localStation;
  private FoxConnectionTypeEnum type = FoxConnectionTypeEnum.FOX;
}
