// Stand-in for the host framework: the web side of a login for a scheme: it reads what the browser
// sent with a request, then answers the scheme's login callbacks from it.
package javax.baja.web.authn;

import java.io.IOException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.tridium.authn.BCallbackHandler;

public abstract class BWebCallbackHandler
  extends BCallbackHandler
{
  /** Ready for the callbacks: the request carried the credentials. */
  public static final int READY = 0;
  /** A challenge was sent; the browser must answer it. */
  public static final int CHALLENGED = 1;

  /** Reads a login request; READY when the callbacks can be answered, else what was sent back. */
  public abstract int handleRequest(HttpServletRequest req, HttpServletResponse resp) throws IOException;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebCallbackHandler.class);
}
