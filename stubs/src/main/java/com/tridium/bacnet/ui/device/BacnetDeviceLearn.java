// Stand-in for the host framework: the discovered devices of a BACnet device manager (the
// BDiscoveryDevice children of the discovery job); Add makes BACnet devices of them.
package com.tridium.bacnet.ui.device;

import com.tridium.bacnet.job.BDiscoveryDevice;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BacnetDeviceLearn
  extends MgrLearn
{
  public BacnetDeviceLearn(BBacnetDeviceManager manager) { super(manager); }

  protected MgrColumn[] makeColumns()
  {
    return new MgrColumn[] {
      new MgrColumn.Prop(BDiscoveryDevice.deviceName, 0),
      new MgrColumn.Prop(BDiscoveryDevice.objectId, 0),
      new MgrColumn.Prop(BDiscoveryDevice.address, 0) };
  }

  /** The discovered devices of the completed job. */
  public void jobComplete(BJob job)
  {
    jobComplete = true;
    updateRoots(job.getChildren(BDiscoveryDevice.class));
  }

  public boolean isExisting(Object discovery, BComponent component)
  {
    return discovery instanceof BDiscoveryDevice && component instanceof BBacnetDevice
      && ((BDiscoveryDevice)discovery).getObjectId().equals(((BBacnetDevice)component).getObjectId());
  }

  public MgrTypeInfo[] toTypes(Object discovery) { return MgrTypeInfo.makeArray(BBacnetDevice.TYPE); }

  /** The name, device object identifier and address of the discovered device. */
  public void toRow(Object discovery, MgrEditRow row) throws Exception
  {
    if (!(discovery instanceof BDiscoveryDevice)) return;
    BDiscoveryDevice d = (BDiscoveryDevice)discovery;
    BacnetDeviceModel model = (BacnetDeviceModel)getManager().getModel();
    if (d.getDeviceName().length() > 0) row.setCell(model.colName, BString.make(d.getDeviceName()));
    BBacnetDevice device = (BBacnetDevice)row.getTarget();
    device.setObjectId(d.getObjectId(), null);
    device.setAddress((BBacnetAddress)d.getAddress().newCopy());
  }

  /** Whether the discovery job completed. */
  protected boolean jobComplete;
}
