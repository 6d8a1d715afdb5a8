// Stand-in for the host framework: the HTTP server child of the web service.
package javax.baja.web;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWebServer
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebServer.class);

  /** Starts serving on 127.0.0.1 at the service's HTTP port; returns the port bound. */
  public abstract int startServer(BWebService service) throws Exception;

  public abstract void stopServer() throws Exception;
}
