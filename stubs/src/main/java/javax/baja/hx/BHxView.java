// Stand-in for the host framework: a view written as server-side HTML (hx) for a browser.
package javax.baja.hx;

import javax.baja.agent.BIAgent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxView
  extends BSingleton
  implements BIAgent
{
  /** Writes the view of op's target. */
  public void write(HxOp op) throws Exception {}

  /** Saves the values posted back; returns the saved target. */
  public BObject save(HxOp op) throws Exception { return op.get(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxView.class);
}
