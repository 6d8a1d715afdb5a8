// Stand-in for the host framework: the manager of the devices of a BACnet network or device folder.
package com.tridium.bacnet.ui.device;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;

public class BBacnetDeviceManager
  extends BDeviceManager
{
  public BBacnetDeviceManager() {}

  protected MgrModel makeModel() { return new BacnetDeviceModel(this); }
  protected MgrController makeController() { return new BacnetDeviceController(this); }
  protected MgrLearn makeLearn() { return new BacnetDeviceLearn(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetDeviceManager.class);

  /** The BACnet network of the loaded network or device folder. */
  public BBacnetNetwork getNetwork()
  {
    BObject v = getCurrentValue();
    if (v instanceof BBacnetNetwork) return (BBacnetNetwork)v;
    return v instanceof BDeviceFolder && ((BDeviceFolder)v).getNetwork() instanceof BBacnetNetwork ? (BBacnetNetwork)((BDeviceFolder)v).getNetwork() : null;
  }

  public BacnetDeviceLearn bacLearn() { return (BacnetDeviceLearn)getLearn(); }
}
