// Stand-in for the host framework: a servlet component; while running it serves
// http://127.0.0.1:<httpPort>/<servletName>/... through the web service.
package javax.baja.web;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletResponse;

public abstract class BWebServlet
  extends BAbstractService
{
  public static final Property servletName = newProperty(0, "", null);

  public String getServletName() { return ((BString)get("servletName")).getString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebServlet.class);

  public void serviceStarted() throws Exception { servlets.put(getServletName(), this); }

  public void serviceStopped() throws Exception { servlets.remove(getServletName(), this); }

  /** The running servlet component with a name, or null. */
  public static BWebServlet lookup(String name) { return servlets.get(name); }

  /** Calls the doXxx method of the request's HTTP method. */
  public void service(WebOp op) throws Exception
  {
    switch (op.getRequest().getMethod())
    {
      case "GET": doGet(op); break;
      case "POST": doPost(op); break;
      case "PUT": doPut(op); break;
      case "DELETE": doDelete(op); break;
      default: notAllowed(op);
    }
  }

  public void doGet(WebOp op) throws Exception { notAllowed(op); }
  public void doPost(WebOp op) throws Exception { notAllowed(op); }
  public void doPut(WebOp op) throws Exception { notAllowed(op); }
  public void doDelete(WebOp op) throws Exception { notAllowed(op); }

  private static void notAllowed(WebOp op) throws Exception
  {
    op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  private static final Map<String, BWebServlet> servlets = new ConcurrentHashMap<>();
}
