// Stand-in for the host framework: a client's end of a fox connection and its settings (port,
// credentials, TLS and websocket use). connect() joins it to the fox service of the station in this
// process that listens on the port, and logs in with the scheme the station names for the user.
package com.tridium.fox.sys;

import java.net.ConnectException;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.fox.authn.BFoxClientAuthnHandler;
import javax.baja.security.AuthenticationException;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BICredentials;
import javax.baja.security.BIUserCredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.security.BUsernameCredential;
import javax.baja.security.CancelledAuthenticationException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BIObject;
import javax.baja.sys.BStation;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.authn.AuthenticationClient;
import com.tridium.authn.LoginFailureCause;
import com.tridium.fox.message.FoxMessage;
import com.tridium.fox.session.Fox;
import com.tridium.fox.session.FoxAuthenticationException;
import com.tridium.fox.session.FoxSession;
import com.tridium.nd.BNiagaraStation;

public class BFoxClientConnection
  extends BFoxConnection
  implements AuthenticationClient
{
  public static final Property port = newProperty(0, 1911, null);
  public static final Property useFoxs = newProperty(0, false, null);
  public static final Property foxOverWebsocket = newProperty(0, BFoxClientWebsocketBehavior.DEFAULT, null);
  public static final Property foxOverWebsocketPort = newProperty(0, 443, null);
  public static final Property credentials = newProperty(0, new BUsernameAndPassword(), null);

  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public boolean getUseFoxs() { return getBoolean(useFoxs); }
  public void setUseFoxs(boolean v) { setBoolean(useFoxs, v, null); }
  public BFoxClientWebsocketBehavior getFoxOverWebsocket() { return (BFoxClientWebsocketBehavior)get(foxOverWebsocket); }
  public void setFoxOverWebsocket(BFoxClientWebsocketBehavior v) { set(foxOverWebsocket, v, null); }
  public int getFoxOverWebsocketPort() { return getInt(foxOverWebsocketPort); }
  public void setFoxOverWebsocketPort(int v) { setInt(foxOverWebsocketPort, v, null); }
  public BIUserCredentials getCredentials() { return (BIUserCredentials)get(credentials); }

  /** Username and password credentials are kept in the settings; any other kind for this login only. */
  public void setCredentials(BICredentials c)
  {
    other = c;
    if (c instanceof BUsernameAndPassword) set(credentials, ((BUsernameAndPassword)c).newCopy());
  }

  /** Something that is registered as interested in a connection. */
  public interface Interest {}

  /** An interest known by a name. */
  public static class StringInterest
    implements Interest
  {
    public StringInterest(String name) { this.name = name; }
    public String toString() { return name; }
    private final String name;
  }

  public void setAuthenticationClient(AuthenticationClient client) { this.client = client; }

  /** The spec of the scheme the station named for the login, or null before a login. */
  public String getAuthenticationScheme() { return scheme; }

  /** The session this is the connection of, or null for a Niagara station's connection. */
  public BFoxSession getFoxSession()
  {
    BComplex p = getParent();
    return p instanceof BFoxSession ? (BFoxSession)p : null;
  }

  public boolean isSslHandshakeComplete() { return isConnected() || getSession() == null; }

  /** Connects to the station this connection's session or Niagara station is for. */
  public void connect() throws Exception
  {
    BComplex p = getParent();
    if (p instanceof BFoxSession) ((BFoxSession)p).connect();
    else if (p instanceof BNiagaraStation) connect(((BNiagaraStation)p).getAddress().toString().replaceFirst("^ip:", ""), getPort());
    else throw new ConnectException("No station to connect to");
  }

  /** Joins the connection to the station listening on the port and logs in. */
  public void connect(String host, int port) throws Exception
  {
    // a lock of its own: the component's monitor guards its slots, which the login may read
    synchronized (connectLock) { connectLocked(host, port); }
  }

  private void connectLocked(String host, int port) throws Exception
  {
    if (isConnected()) return;
    // The host is used only in the error text: the port alone picks a station running in this
    // process. The real client opens a network connection to the host instead, and useFoxs and the
    // websocket settings, which choose TLS or websocket transport there, are never read here.
    BFoxService service = BFoxService.lookup(port);
    if (service == null || !service.isRunning()) throw new ConnectException("Connection refused: " + host + ":" + port);
    BFoxServerConnection server = new BFoxServerConnection();
    FoxSession[] ends = FoxSession.makePair(this, server);
    FoxMessage hello = new FoxMessage();
    hello.add("hostAddress", Fox.hostAddress);
    hello.add("stationName", Sys.getStation() == null ? "" : Sys.getStation().getStationName());
    service.accept(ends[1], Fox.hostAddress, hello);
    try
    {
      login(service, server, ends[0]);
    }
    catch (Exception e)
    {
      server.invalidate();
      throw e;
    }
    open(ends[0]);
    BFoxSession s = getFoxSession();
    if (s != null) s.notifyListeners();
  }

  private void login(BFoxService service, BFoxServerConnection server, FoxSession end) throws Exception
  {
    AuthenticationClient asker = client != null ? client : this;
    AuthenticationRealm realm = getFoxSession();
    BIUserCredentials user = other instanceof BIUserCredentials ? (BIUserCredentials)other : null;
    if (user == null || user.getUsername().isEmpty()) user = asker.requestUsername(realm);
    if (user == null) throw new CancelledAuthenticationException();
    if (other == null) other = user;
    BAuthenticationScheme authScheme = service.schemeFor(user.getUsername());
    scheme = authScheme.getType().toString();
    BFoxClientAuthnHandler handler = (BFoxClientAuthnHandler)authScheme.getAgentOn(BFoxClientAuthnHandler.class);
    if (handler == null) throw new AuthenticationException(realm, LoginFailureCause.LOGIN_INTERFACE_NOT_SUPPORTED);
    Thread t = new Thread(() -> service.loginAsStation(server, authScheme), "FoxLogin");
    t.setDaemon(true);
    t.start();
    handler.setData(new BUsernameCredential(user.getUsername()));
    handler.handleAuthentication(end, asker);
    FoxMessage result = end.receiveTuning("result");
    if (!result.getBoolean("ok", false))
    {
      String cause = result.getString("cause", null);
      if (cause != null) throw new AuthenticationException(realm, LoginFailureCause.valueOf(cause));
      throw new FoxAuthenticationException(result.getString("error", "Login failed"), scheme, null, end);
    }
  }

  public void disconnect()
  {
    BFoxConnection p = peer();
    if (p instanceof BFoxServerConnection) ((BFoxServerConnection)p).invalidate();
    close();
    BFoxSession s = getFoxSession();
    if (s != null) s.notifyListeners();
  }

  /** The station the connection is joined to, or null. */
  public BStation getRemoteStation()
  {
    BFoxConnection p = peer();
    return p != null && p.getRootComponent() instanceof BStation ? (BStation)p.getRootComponent() : null;
  }

  /** As its own authentication client, the connection answers with its credentials. */
  public BIUserCredentials requestUsername(AuthenticationRealm realm)
  {
    return other instanceof BIUserCredentials ? (BIUserCredentials)other : getCredentials();
  }

  public BICredentials requestInformation(AuthenticationRealm realm, String scheme, int attemptCount, BIObject details)
  {
    return attemptCount > 0 ? null : other != null ? other : getCredentials();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientConnection.class);

  private volatile AuthenticationClient client;
  private final Object connectLock = new Object();
  private volatile BICredentials other;
  private volatile String scheme;
}
