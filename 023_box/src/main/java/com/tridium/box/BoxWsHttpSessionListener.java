package com.tridium.box;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * BoxWsHttpSessionListener tells the BOX web sockets when an HTTP session ends, or when the BOX
 * server session made on it ends, so that the sockets of that HTTP session close.
 */
public final class BoxWsHttpSessionListener
  implements HttpSessionListener
{
  public interface IHttpSessionDestroyListener
  {
    void onHttpSessionDestroyed(HttpSession httpSession);
  }

  public static void addDestroyListener(IHttpSessionDestroyListener listener) { listeners.add(listener); }

  public static void removeDestroyListener(IHttpSessionDestroyListener listener) { listeners.remove(listener); }

  /**
   * The BOX server session made on an HTTP session has ended.
   */
  public static void boxSessionExpired(HttpSession httpSession) { destroyed(httpSession); }

  @Override
  public void sessionDestroyed(HttpSessionEvent event) { destroyed(event.getSession()); }

  private static void destroyed(HttpSession httpSession)
  {
    // The loop runs over a copy, so a listener may remove itself while it is being told.
    for (IHttpSessionDestroyListener listener : listeners.toArray(new IHttpSessionDestroyListener[0]))
      listener.onHttpSessionDestroyed(httpSession);
  }

  /**
   * Listeners can be added and removed from any thread; a listener added twice is held once.
   */
  private static final Set<IHttpSessionDestroyListener> listeners = ConcurrentHashMap.newKeySet();
}
