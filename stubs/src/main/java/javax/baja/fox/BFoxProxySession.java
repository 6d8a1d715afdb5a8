// Stand-in for the host framework: a session to a remote station. Users of the session engage it
// under an interest name; the session is connected while any interest holds it.
package javax.baja.fox;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.baja.naming.BHost;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.BSession;
import javax.baja.security.AuthenticationRealm;
import javax.baja.security.BIUserCredentials;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.sys.BFoxSession;

public abstract class BFoxProxySession
  extends BSession
  implements AuthenticationRealm
{
  /** Told of changes of a session's state; false stops further notices. */
  public interface NotifyListener
  {
    boolean onNotify(BFoxProxySession session);
  }

  /** A new, unconnected session to a station at a host and port, logging in with the credentials. */
  public static BFoxProxySession make(BHost host, int port, FoxConnectionTypeEnum type, int websocketPort, BIUserCredentials credentials)
  {
    BFoxSession s = BFoxSession.make(null, host, port, type, websocketPort);
    s.setCredentials(credentials);
    s.getConnection().setCredentials(credentials);
    return s;
  }

  public abstract boolean isConnected();

  public abstract void connect() throws Exception;

  public abstract void disconnect();

  /** The component space of the connected station: what "station:" resolves to on the session. */
  public abstract BComponentSpace getStationSpace();

  /** The station space of the first fox session in an ord's base targets, or null when none. */
  public static BComponentSpace stationSpaceOf(OrdTarget base)
  {
    for (OrdTarget t = base; t != null; t = t.getBaseOrdTarget())
      if (t.get() instanceof BFoxProxySession) return ((BFoxProxySession)t.get()).getStationSpace();
    return null;
  }

  /** Connects if needed and notes the interest; a failed connect is not retried. */
  public void engageNoRetry(String interest) throws Exception
  {
    if (!isConnected()) connect();
    interests.add(interest);
  }

  /** Drops the interest; the session disconnects when no interest is left. */
  public void disengage(String interest)
  {
    interests.remove(interest);
    if (interests.isEmpty() && isConnected()) disconnect();
  }

  public boolean isEngaged(String interest) { return interests.contains(interest); }

  public void addNotifyListener(NotifyListener l) { listeners.add(l); }

  public void removeNotifyListener(NotifyListener l) { listeners.remove(l); }

  /** Tells the listeners of a change of state. */
  protected void fireNotify()
  {
    for (NotifyListener l : listeners) if (!l.onNotify(this)) listeners.remove(l);
  }

  /** Notes that the user did something through the session. */
  public void userActivity() { lastActivity = System.currentTimeMillis(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxProxySession.class);

  private final Set<String> interests = ConcurrentHashMap.newKeySet();
  private final List<NotifyListener> listeners = new CopyOnWriteArrayList<>();
  private volatile long lastActivity = System.currentTimeMillis();
}
