// Stand-in for the host framework: the commands of a device manager.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.folder.FolderController;

public class DeviceController
  extends FolderController
{
  public DeviceController(BAbstractManager manager) { super(manager); }
}
