// Stand-in for the host framework: the web server of the web service, a Jetty 9.4 server on the
// loopback address. It serves the running BWebServlet components at /<servletName>/*, and the
// servlets (and listeners) that module-include.xml files name:
// <servlet name="n" class="a.B"/> at /n/* (a Jetty WebSocketServlet works too), <listener class="a.L"/>.
// Each request carries its WebOp as the request attribute "niagara.context".
package com.tridium.jetty;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServer;
import javax.baja.web.BWebService;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BJettyWebServer
  extends BWebServer
{
  public static final Property NCSALog = newProperty(0, new BNcsaLog(), null);

  public BNcsaLog getNCSALog() { return (BNcsaLog)get(NCSALog); }
  public void setNCSALog(BNcsaLog v) { set(NCSALog, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJettyWebServer.class);

  public synchronized int startServer(BWebService service) throws Exception
  {
    stopServer();
    Server s = new Server();
    ServerConnector http = new ServerConnector(s);
    http.setHost("127.0.0.1");
    http.setPort(service.getHttpPort().getPublicServerPort());
    s.addConnector(http);
    ServletContextHandler root = new ServletContextHandler(ServletContextHandler.SESSIONS);
    root.setContextPath("/");
    root.addFilter(new FilterHolder(new ContextFilter()), "/*", java.util.EnumSet.of(DispatcherType.REQUEST));
    root.addServlet(new ServletHolder(new ComponentServlets()), "/*");
    addRegistered(root);
    s.setHandler(root);
    try
    {
      s.start();
    }
    catch (Exception e)
    {
      s.stop();
      throw e;
    }
    server = s;
    return http.getLocalPort();
  }

  public synchronized void stopServer() throws Exception
  {
    if (server != null) server.stop();
    server = null;
  }

  /** The servlets and listeners named in the module-include.xml files. */
  private static void addRegistered(ServletContextHandler root) throws Exception
  {
    Enumeration<URL> urls = BJettyWebServer.class.getClassLoader().getResources("module-include.xml");
    while (urls.hasMoreElements())
    {
      Element doc;
      try (InputStream in = urls.nextElement().openStream())
      {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      }
      NodeList servlets = doc.getElementsByTagName("servlet");
      for (int i = 0; i < servlets.getLength(); i++)
      {
        Element e = (Element)servlets.item(i);
        root.addServlet(new ServletHolder(e.getAttribute("name"), Class.forName(e.getAttribute("class")).asSubclass(javax.servlet.Servlet.class)), "/" + e.getAttribute("name") + "/*");
      }
      NodeList listeners = doc.getElementsByTagName("listener");
      for (int i = 0; i < listeners.getLength(); i++)
        root.addEventListener((java.util.EventListener)Class.forName(((Element)listeners.item(i)).getAttribute("class")).getConstructor().newInstance());
    }
  }

  /** Gives each request its WebOp as "niagara.context". */
  private static final class ContextFilter
    implements Filter
  {
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
      throws IOException, ServletException
    {
      HttpServletRequest r = (HttpServletRequest)req;
      // a web socket keeps the op of its upgrade request, and with it the request's HTTP session
      if ("websocket".equalsIgnoreCase(r.getHeader("Upgrade"))) r = new UpgradeRequest(r);
      req.setAttribute("niagara.context", new WebOp(r, (HttpServletResponse)resp));
      chain.doFilter(req, resp);
    }
  }

  /** An upgrade request whose HTTP session (made now) stays after the request is done. */
  private static final class UpgradeRequest
    extends HttpServletRequestWrapper
  {
    UpgradeRequest(HttpServletRequest r)
    {
      super(r);
      session = r.getSession(true);
    }

    public HttpSession getSession() { return session; }
    public HttpSession getSession(boolean create) { return session; }

    private final HttpSession session;
  }

  /** Hands a request for /<name>/... to the running BWebServlet of that servlet name. */
  private static final class ComponentServlets
    extends HttpServlet
  {
    protected void service(HttpServletRequest req, HttpServletResponse resp)
      throws IOException, ServletException
    {
      String path = req.getPathInfo() == null ? "" : req.getPathInfo();
      String name = path.replaceFirst("^/", "").replaceFirst("/.*$", "");
      BWebServlet servlet = BWebServlet.lookup(name);
      if (servlet == null)
      {
        resp.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      try
      {
        servlet.service((WebOp)req.getAttribute("niagara.context"));
      }
      catch (IOException | ServletException | RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new ServletException(e);
      }
    }
  }

  private transient Server server;
}
