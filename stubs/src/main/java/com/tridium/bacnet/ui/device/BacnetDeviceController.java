// Stand-in for the host framework: the commands of a BACnet device manager.
package com.tridium.bacnet.ui.device;

import javax.baja.driver.ui.device.DeviceController;

public class BacnetDeviceController
  extends DeviceController
{
  public BacnetDeviceController(BBacnetDeviceManager manager) { super(manager); }
}
