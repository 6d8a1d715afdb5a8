// Stand-in for the host framework: the manager of the proxy points of a device's point folder.
package javax.baja.driver.ui.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.folder.BFolderManager;

public class BPointManager
  extends BFolderManager
{
  public BPointManager() {}

  protected MgrModel makeModel() { return new PointModel(this); }
  protected MgrController makeController() { return new PointController(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointManager.class);
}
