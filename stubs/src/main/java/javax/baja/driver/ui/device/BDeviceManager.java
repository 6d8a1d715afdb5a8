// Stand-in for the host framework: the manager of the devices of a network or device folder.
package javax.baja.driver.ui.device;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.folder.BFolderManager;

public class BDeviceManager
  extends BFolderManager
{
  public BDeviceManager() {}

  protected MgrModel makeModel() { return new DeviceModel(this); }
  protected MgrController makeController() { return new DeviceController(this); }
  protected MgrState makeState() { return new DeviceState(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);
}
