// Stand-in for the host framework: the commands of a point manager.
package javax.baja.driver.ui.point;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.folder.FolderController;

public class PointController
  extends FolderController
{
  public PointController(BAbstractManager manager) { super(manager); }
}
