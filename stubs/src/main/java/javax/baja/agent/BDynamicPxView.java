// Stand-in for the host framework: a Px view whose document is generated for its target.
package javax.baja.agent;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDynamicPxView
  extends BAbstractPxView
{
  /** The Px XML document of the view on a target. */
  public abstract String generateXml(BObject target, Context cx) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicPxView.class);
}
