// Stand-in for the host framework: the kind of client (environment) a BOX session talks to.
package javax.baja.box;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBoxClientEnv
  extends BSingleton
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoxClientEnv.class);
}
