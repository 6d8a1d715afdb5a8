// Stand-in for the host framework: what a device manager keeps of a folder between two loads.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrState;

public class DeviceState
  extends MgrState
{
  public DeviceState() {}
}
