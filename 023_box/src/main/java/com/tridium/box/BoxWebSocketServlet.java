package com.tridium.box;

import javax.baja.web.WebDev;

import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * BoxWebSocketServlet accepts the BOX web sockets (served at /wsbox/): each is a
 * BBoxWebSocketAcceptor.BoxWebSocket bound to the HTTP session of its upgrade request.
 */
public final class BoxWebSocketServlet
  extends WebSocketServlet
{
  /** The largest message a BOX web socket takes or sends, text or binary; fragments fit in it. */
  public static final int MAX_TEXT_MESSAGE_SIZE = Integer.getInteger("box.webSocket.maxTextMessageSize", 64 * 1024);
  /**
   * Each limit can be set by a system property; both default to 64 × 1024 = 65,536 bytes.
   */
  public static final int MAX_BINARY_MESSAGE_SIZE = Integer.getInteger("box.webSocket.maxBinaryMessageSize", 64 * 1024);

  /**
   * Are answers and events sent as binary messages? They go as text while the bajaScript web
   * developer switch is on.
   */
  public static boolean isBinary()
  {
    // Text is sent only while the switch is on; otherwise answers and events go as binary.
    return !WebDev.get("bajaScript").isEnabled();
  }

  @Override
  public void configure(WebSocketServletFactory factory)
  {
    // These limits apply to whole messages, which the sockets' policy enforces.
    factory.getPolicy().setMaxTextMessageSize(MAX_TEXT_MESSAGE_SIZE);
    factory.getPolicy().setMaxBinaryMessageSize(MAX_BINARY_MESSAGE_SIZE);
    // getSession(true) makes an HTTP session when the upgrade request has none, so every socket is
    // bound to one.
    factory.setCreator((req, resp) -> new BBoxWebSocketAcceptor.BoxWebSocket(req.getHttpServletRequest().getSession(true)));
  }
}
