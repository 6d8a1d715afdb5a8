// Stand-in for the host framework: an agent that adds the columns of a mix-in to the managers
// of the type it is registered on (MgrModel.appendMixInColumns).
package javax.baja.workbench.mgr;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BMixinMgrAgent
  extends BObject
{
  public abstract MgrColumn[] getColumns();

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMixinMgrAgent.class);
}
