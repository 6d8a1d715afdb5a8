// Stand-in for the host framework: the base of the BajaScript type extensions.
package javax.baja.bajascript;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBajaScriptTypeExt
  extends BSingleton
  implements BIBajaScriptTypeExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajaScriptTypeExt.class);
}
