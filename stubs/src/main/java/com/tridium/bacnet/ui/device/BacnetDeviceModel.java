// Stand-in for the host framework: the rows of a BACnet device manager: devices (with their device
// object identifier and address) and device folders.
package com.tridium.bacnet.ui.device;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BacnetDeviceModel
  extends DeviceModel
{
  public BacnetDeviceModel(BBacnetDeviceManager manager) { super(manager); }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { colName, colType, colObjectId, colAddress }; }

  public Type[] getIncludeTypes() { return new Type[] { BBacnetDevice.TYPE }; }

  public Type getFolderType() { return BBacnetDeviceFolder.TYPE; }

  public MgrTypeInfo[] getNewTypes() { return MgrTypeInfo.makeArray(BBacnetDevice.TYPE); }

  public final MgrColumn colName = new MgrColumn.Name();
  public final MgrColumn colType = new MgrColumn.Type();
  public final MgrColumn colObjectId = new MgrColumn.PropPath("Device ID",
    new Property[] { BBacnetDevice.config, BBacnetConfigDeviceExt.deviceObject, BBacnetDeviceObject.objectId }, 0);
  public final MgrColumn colAddress = new MgrColumn.Prop(BBacnetDevice.address, 0);
}
