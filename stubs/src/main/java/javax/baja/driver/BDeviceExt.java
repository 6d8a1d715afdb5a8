// Stand-in for the host framework: an extension of a device (its points, histories, ...).
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceExt
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);

  public BDevice getDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDevice)) p = p.getParent();
    return (BDevice)p;
  }

  public BDeviceNetwork getNetwork()
  {
    BDevice d = getDevice();
    return d == null ? null : d.getNetwork();
  }

  /** Called when the device's status changes. */
  public void updateStatus() {}

  public boolean isParentLegal(BComponent parent) { return parent instanceof BDevice; }
}
