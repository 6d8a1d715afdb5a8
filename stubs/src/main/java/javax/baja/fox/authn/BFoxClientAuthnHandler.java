// Stand-in for the host framework: the client side of a fox login for a scheme; it sends what the
// scheme's station side handler asks for over the session.
package javax.baja.fox.authn;

import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.authn.AuthenticationClient;
import com.tridium.fox.session.FoxSession;

public abstract class BFoxClientAuthnHandler
  extends BObject
{
  public abstract void handleAuthentication(FoxSession session, AuthenticationClient client) throws Exception;

  /** Gives the handler data it logs in with (credentials from an earlier step). */
  public void setData(BIObject data) {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxClientAuthnHandler.class);
}
