// Stand-in for the host framework: the station side of a fox login for a scheme; it answers the
// login module's callbacks from the tuning messages the client sends over its session.
package javax.baja.fox.authn;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.authn.BCallbackHandler;
import com.tridium.fox.session.FoxSession;

public abstract class BFoxCallbackHandler
  extends BCallbackHandler
{
  /** Gives the handler the station's end of the session it logs in. */
  public void init(FoxSession session) { this.session = session; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxCallbackHandler.class);

  protected FoxSession session;
}
