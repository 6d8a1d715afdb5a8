/*
 * Service under a BOX service that runs BOX requests arriving over Jetty WebSocket connections.
 * Each BoxWebSocket adds a WebSocketInfo to the acceptor's webSockets list when it connects and
 * removes it when it closes; stopped closes every listed socket and spy prints them as a table.
 * Each text or binary message is read as bytes, passed to the service's handleRequest as the
 * authenticated subject of the socket's HTTP session, and the buffered reply is sent back on the
 * same socket. A WebSocketBoxEventHandler lets the service push later BOX events on that socket,
 * and the socket closes itself when its HTTP session is destroyed.
 */
package com.tridium.box;

import com.tridium.box.mux.BoxEnvelope;
import com.tridium.session.NiagaraSession;
import com.tridium.session.SessionManager;
import com.tridium.web.session.WebSessionUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Objects;
import java.util.logging.Level;

import javax.baja.data.BIDataValue;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.function.BiConsumerCanThrowException;
import javax.baja.nre.util.Array;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.WebDev;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.servlet.ServletUpgradeRequest;

@NiagaraType
public final class BBoxWebSocketAcceptor
  extends BAbstractService
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoxWebSocketAcceptor.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Service Methods
////////////////////////////////////////////////////////////////

  /**
   * Service type.
   */
  public Type[] getServiceTypes()
  {
    return new Type[]{ getType() };
  }

  /**
   * Is the parent ok?
   */
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BBoxService;
  }

////////////////////////////////////////////////////////////////
// Component Callbacks
////////////////////////////////////////////////////////////////

  /**
   * We're being stopped.
   */
  public void stopped() throws Exception
  {
    // The list is copied and cleared under its lock, and the sockets are closed only after the
    // lock is released, so close callbacks that lock the same list are not held up.
    WebSocketInfo[] socketInfos;
    synchronized (webSockets)
    {
      // trim copies the current entries into an array that stays valid after clear.
      socketInfos = webSockets.trim();
      webSockets.clear();
    }

    // Each socket's onClose callback later tries to remove its own info, which is already gone
    // from the cleared list.
    for (WebSocketInfo info : socketInfos)
    {
      info.socket.close();
    }
  }

  ///////////////////////////////////////////////////////////////
  // Object
  ///////////////////////////////////////////////////////////////

  @Override public boolean isNavChild() { return false; }
  @Override public BIcon getIcon() { return icon; }

////////////////////////////////////////////////////////////////
// Inner Class for BOX Web Sockets
////////////////////////////////////////////////////////////////

  private static final class WebSocketInfo
  {
    private WebSocketInfo(BoxWebSocket socket, boolean isEncrypted)
    {
      this.socket = socket;
      this.isEncrypted = isEncrypted;
    }

    /**
     * acceptTime is fixed when the info is built; openTime and lastMessageTime stay NULL, shown as
     * " - " by spy, until onConnect and the first message set them.
     */
    private final BAbsTime acceptTime;
    private BAbsTime openTime;
    private BAbsTime lastMessageTime;
    private final BoxWebSocket socket;
    private final boolean isEncrypted;

    {
      // The instance initializer runs before the constructor body, so every info starts with these
      // three times in place.
      acceptTime = BAbsTime.now();
      openTime = BAbsTime.NULL;
      lastMessageTime = BAbsTime.NULL;
    }
  }

  /**
   * Jetty endpoint with one instance per connection, bound to the HTTP session it was created for;
   * it implements the session destroy listener so the socket can close when that session ends.
   */
  @WebSocket
  public static final class BoxWebSocket implements BoxWsHttpSessionListener.IHttpSessionDestroyListener
  {
    private final HttpSession httpSession;
    private Session session;
    private BBoxService service;
    private Array<WebSocketInfo> webSockets;
    private WebSocketInfo info;
    private WebSocketBoxEventHandler eventHandler;
    /**
     * cx is the context stored on the upgrade request under "niagara.context"; acceptCx wraps it
     * with the remote host facets and is used for every BoxOp and most listener notifications.
     */
    private Context cx;
    private Context acceptCx;
    private String remoteAddr;

    public BoxWebSocket(HttpSession httpSession)
    {
      this.httpSession = httpSession;
    }

    @OnWebSocketConnect
    public void onConnect(Session session)
    {
      BBoxService.log.fine("onConnect");

      this.session = session;
      // The service comes from the system service lookup, and the shared socket list from that
      // service's acceptor.
      service = (BBoxService)Sys.getService(BBoxService.TYPE);
      webSockets = service.getWebSocketAcceptor().webSockets;

      InetAddress inetAddr = session.getRemoteAddress().getAddress();
      // An unresolved remote address becomes an empty string instead of failing.
      remoteAddr = Objects.toString(inetAddr != null ? inetAddr.getHostAddress() : "", "");
      String host = (session.isSecure() ? "wss://" : "ws://") + this.remoteAddr;
      BFacets facets = BFacets.make(
          "remoteHost", BString.make(host),
          "remotePort", BInteger.make(-1));

      ServletUpgradeRequest req = (ServletUpgradeRequest)session.getUpgradeRequest();
      HttpServletRequest httpReq = req.getHttpServletRequest();
      // The origin check runs before any state is registered, so a rejected socket never appears
      // in the list or the destroy listeners.
      boolean isCrossOriginWsRequest = isCrossOrigin(httpReq, getRequestURI());

      if (isCrossOriginWsRequest)
      {
        String msg = "Cross origin WebSocket request is not allowed: " + httpReq.getHeader("origin");
        BBoxService.log.severe(msg);
        throw new IllegalStateException("Cross origin WebSocket request is not allowed");
      }
      // set up contexts
      cx = (Context) req.getHttpServletRequest().getAttribute("niagara.context"); // the original context to the HTTP request
      acceptCx = new BasicContext(cx, facets);
      if (service.hasListeners())
      {
        service.notifyListeners(acceptCx, BBoxRecordType.status, "Accepted Web Socket");
      }

      // isEncrypted records whether the session was secure, for display by spy.
      info = new WebSocketInfo(this, session.isSecure());
      eventHandler = new WebSocketBoxEventHandler(this);
      // Locked because stopped and spy read and clear the same list from other threads.
      synchronized (webSockets)
      {
        webSockets.add(info);
      }
      // openTime is set after the info is listed, so spy can briefly show " - " for a socket
      // already in the table.
      info.openTime = BAbsTime.now();

      if (service.hasListeners())
      {
        service.notifyListeners(acceptCx, BBoxRecordType.status, "Opened Web Socket");
      }
      // The destroy listener is registered last, after the socket is fully set up.
      BoxWsHttpSessionListener.addDestroyListener(this);
    }

    @OnWebSocketClose
    public void onClose(Session session, int closeCode, String closeReason)
    {
      // Unregistered first so a later session destruction no longer tries to close this socket.
      BoxWsHttpSessionListener.removeDestroyListener(this);
      boolean isCloseError;
      synchronized (webSockets)
      {
        webSockets.remove(info);
        // Codes 1000 (normal), 1001 (going away) and 1005 (no status) count as clean closes; any
        // other, such as 1006, is treated as an error.
        isCloseError = closeCode != 1000 && closeCode != 1005 && 1001 != closeCode;
      }

      // errorMsg stays empty on a clean close and is used only when isCloseError is true.
      String errorMsg = isCloseError ? "BOX WebSocket Closed due to error: " + closeReason : "";
      if (service.hasListeners())
      {
        service.notifyListeners(acceptCx, BBoxRecordType.status, "Closed Web Socket");
        if (isCloseError)
        {
          service.notifyListeners(acceptCx, BBoxRecordType.error, errorMsg);
        }
      }

      // Only error closes are logged; clean closes produce just the status notification.
      if (isCloseError)
      {
        BBoxService.log.severe(BBoxService.makeLogMsg(errorMsg, cx));
      }
    }

    @OnWebSocketMessage
    public void onBinaryMessage(Session session, byte[] buf, int offset, int len)
    {
      // The stream covers only buf[offset, offset + len), not the whole array.
      InputStream in = new ByteArrayInputStream(buf, offset, len);
      // The lambda defers handleRequest so handleWebSocketData can supply the writer and BoxOp and
      // run it as the session's subject.
      handleWebSocketData(session, (writer, op) -> this.service.handleRequest(in, writer, op));
    }

    @OnWebSocketMessage
    public void onTextMessage(Session session, String str)
    {
      // Text is encoded as UTF-8 so both message kinds reach handleRequest as the same kind of
      // byte stream.
      InputStream in = new ByteArrayInputStream(str.getBytes(StandardCharsets.UTF_8));
      handleWebSocketData(session, (writer, op) -> this.service.handleRequest(in, writer, op));
    }

    private void handleWebSocketData(Session session, BiConsumerCanThrowException<Writer, BoxOp, ? extends Exception> consumer)
    {
      // Updated before processing, so the time moves even when the request then fails.
      info.lastMessageTime = BAbsTime.now();
      // Only Jetty's own session class can be marked as accessed; any other HttpSession is left
      // alone.
      if (httpSession instanceof org.eclipse.jetty.server.session.Session)
      {
        // Mark the associated HTTP session as accessed so it does not time out while the socket is in use.
        org.eclipse.jetty.server.session.Session s = (org.eclipse.jetty.server.session.Session) httpSession;
        s.getSessionHandler().access(s, session.isSecure());
      }

      // The whole reply is buffered in memory and sent as a single frame once the request
      // finishes.
      try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
      {
        try (Writer writer = new OutputStreamWriter(baos, StandardCharsets.UTF_8))
        {
          // Each message gets a fresh BoxOp; the event handler stored under "boxEventHandler" lets
          // the service push later events through this socket.
          BoxOp op = new BoxOp(acceptCx, session.isSecure(), this.remoteAddr);
          op.put("boxEventHandler", eventHandler);
          try
          {
            // The outer privileged block looks up the subject with this code's own permissions;
            // the inner Subject.doAs makes the request itself run as the subject found through the
            // session's super id.
            AccessController.doPrivileged((PrivilegedExceptionAction<Object>) () ->
            {
              // run the request as the authenticated subject of the HTTP session
              NiagaraSession nSession = WebSessionUtil.getSession(httpSession);
              Subject subject = SessionManager.getAuthenticatedSubjectFromSession(nSession.getSuperId());
              Subject.doAs(subject, (PrivilegedExceptionAction<Object>) () ->
              {
                consumer.accept(writer, op);
                return null;
              });
              return null;
            });
          }
          catch (PrivilegedActionException pae)
          {
            // Unwraps the checked exception so the catch below logs the request's own failure
            // rather than the wrapper.
            throw pae.getException();
          }
          // The flush moves the OutputStreamWriter's buffered characters into baos; without it
          // toByteArray could miss part of the reply.
          writer.flush();
          byte[] data = baos.toByteArray();
          // An empty reply sends no frame at all.
          if (data.length > 0)
          {
            send(data);
          }
        }
      }
      catch (Exception e)
      {
        // Failures are reported with the HTTP context and logged, and are not rethrown to Jetty.
        if (service.hasListeners())
        {
          service.notifyListeners(cx, e);
        }
        BBoxService.log.log(Level.SEVERE, BBoxService.makeLogMsg("Processing Web Socket Message", cx), e);
      }
    }

    @OnWebSocketError
    public void onError(Session session, Throwable cause)
    {
      // Unregisters from session destruction; the info is removed from the list only by onClose.
      BoxWsHttpSessionListener.removeDestroyListener(this);
      if (service.hasListeners())
      {
        service.notifyListeners(acceptCx, cause);
      }
      BBoxService.log.log(Level.SEVERE, BBoxService.makeLogMsg("BOX Web Socket Error", cx), cause);
    }

    @Override
    public void onHttpSessionDestroyed(HttpSession httpSession)
    {
      // The id comparison limits the close to the socket bound to the destroyed session, and
      // isOpen skips sockets that are already closed.
      if (this.isOpen() && this.httpSession != null && httpSession.getId().equals(this.httpSession.getId()))
      {
        // Removed before closing so the same socket is not closed twice by further destroy
        // callbacks.
        BoxWsHttpSessionListener.removeDestroyListener(this);
        close();
      }
    }

    private boolean isOpen()
    {
      return session != null && session.isOpen();
    }

    private void send(byte[] data) throws IOException
    {
      if (session != null)
      {
        // With the bajaScript web dev enabled, the reply goes out as a UTF-8 text frame, otherwise
        // as a binary frame of the raw bytes; in both cases the send is started without waiting
        // for it to finish.
        if (WebDev.get("bajaScript").isEnabled())
        {
          session.getRemote().sendStringByFuture(new String(data, StandardCharsets.UTF_8));
        }
        else
        {
          session.getRemote().sendBytesByFuture(ByteBuffer.wrap(data));
        }
      }
      else
      {
        // session is still null when onConnect has not run yet.
        throw new IOException("Invalid Box Web Socket!");
      }
    }

    private void close()
    {
      if (session != null)
      {
        session.close();
      }
    }

    private URI getRequestURI()
    {
      if (session == null)
      {
        // Thrown when called before onConnect has stored the session.
        throw new IllegalStateException();
      }
      return session.getUpgradeRequest().getRequestURI();
    }
    
    /*
     * Guards against cross-site WebSocket hijacking: the Origin header must match
     * the scheme, host and port of the WebSocket request.
     */
    private boolean isCrossOrigin(HttpServletRequest httpReq, URI wsRequestURI)
    {
      boolean isCrossOriginWsRequest = false;
      try
      {

        String wsHost = wsRequestURI.getHost();
        int wsPort = wsRequestURI.getPort();
        String originHeader = httpReq.getHeader("origin");
        // A missing Origin header, or the literal "null" origin, counts as cross-origin and so is
        // rejected.
        if (null == originHeader || "null".equals(originHeader)) return true;
        URI wsOrigin = new URI(originHeader);
        
        if(!isSchemeValid( wsOrigin.getScheme(), httpReq ) ||
          !wsHost.equals( wsOrigin.getHost() ) || wsPort != wsOrigin.getPort())
        {
          isCrossOriginWsRequest = true;
        }
      }
      catch (URISyntaxException uEx)
      {
        // An Origin value that cannot be parsed as a URI counts as cross-origin.
        isCrossOriginWsRequest = true;
      }
      return isCrossOriginWsRequest;
    }    
    
    private static boolean isSchemeValid( String wsScheme, HttpServletRequest request )
    {
      // The origin scheme and the HTTP request scheme must both be secure (wss or https) or both
      // be plain (ws or http); an https origin with an http request fails.
      String secureSchemeMatcher   = "^(wss|https)$";
      String inSecureSchemeMatcher = "^(ws|http)$";
      String reqScheme = request.getScheme();
      return(
        (wsScheme.matches( inSecureSchemeMatcher ) && reqScheme.matches( inSecureSchemeMatcher )) ||
        (wsScheme.matches( secureSchemeMatcher )   && reqScheme.matches( secureSchemeMatcher ))
      );
    }
  }

  /**
   * Specialized box event handler specifically for web sockets.
   */
  private static final class WebSocketBoxEventHandler
    implements IBoxEventHandler
  {
    private final BoxWebSocket socket;

    private WebSocketBoxEventHandler(BoxWebSocket socket)
    {
      this.socket = socket;
    }

    @Override
    public void writeBoxEvents(String serverSessionId, byte[] data, Context cx)
    {
      // Events are written only while the socket is open; send errors are printed instead of
      // thrown, so the caller of writeBoxEvents is not interrupted.
      if (this.socket.isOpen())
      {
        try
        {
          this.socket.send(data);
        } catch (Exception e) {
          System.out.println("Error encoding BOX events...");
          e.printStackTrace();
        }
      }
    }

    @Override
    public boolean isClosed()
    {
      // Also reports closed before onConnect, since isOpen needs a session.
      return !this.socket.isOpen();
    }

    @Override
    public boolean isMuxEnabled()
    {
      // The mux setting comes from a BoxEnvelope constant and is the same for every socket.
      return BoxEnvelope.MUX_ENABLED;
    }
  }

  /**
   * Print current WebSocket info.
   */
  @Override
  public void spy(SpyWriter out) throws Exception
  {
    // The list is copied under the lock and the table is built from the copy without holding it.
    WebSocketInfo[] infos;
    synchronized (webSockets)
    {
      infos = webSockets.trim();
    }

    out.startTable(true);
    // The title spans five columns, one for each header below.
    out.trTitle("Open Connections ("+infos.length+')', 5);
    out.w("<tr>");
    out.th("URI").th("Encrypted").th("Accept").th("Open").th("Last Message");
    out.w("</tr>\n");
    BFacets dateTimeFacets = BFacets.make(
      new String[]{ "showTimeZone", "showSeconds", "showMilliseconds" },
      new BIDataValue[]{ BBoolean.FALSE, BBoolean.TRUE, BBoolean.TRUE });
    for (int i = 0; i < infos.length; ++i)
    {
      WebSocketInfo info = infos[i];
      // getRequestURI cannot throw here, since an info is listed only after onConnect has stored
      // its session.
      out.tr(info.socket.getRequestURI(),
        info.isEncrypted ? "Yes" : "No ",
        info.acceptTime.toString(dateTimeFacets),
        info.openTime.isNull() ? " - " : info.openTime.toString(dateTimeFacets),
        info.lastMessageTime.isNull() ? " - " : info.lastMessageTime.toString(dateTimeFacets)
      );
    }
    out.endTable();
    // The base service's spy output follows the connection table.
    super.spy(out);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  private final Array<WebSocketInfo> webSockets = new Array<>(WebSocketInfo.class);
  private static final BIcon icon = BIcon.std("braces.png");
}
