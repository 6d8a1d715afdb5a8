// Stand-in for the host framework: the rows of a device manager: the devices and device folders.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.folder.FolderModel;

public class DeviceModel
  extends FolderModel
{
  public DeviceModel(BAbstractManager manager) { super(manager); }

  public Type[] getIncludeTypes() { return new Type[] { BDevice.TYPE }; }

  public Type getFolderType() { return BDeviceFolder.TYPE; }
}
