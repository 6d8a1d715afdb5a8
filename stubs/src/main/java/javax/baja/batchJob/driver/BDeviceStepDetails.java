// Stand-in for the host framework: the outcome of a device step on one device.
package javax.baja.batchJob.driver;

import javax.baja.batchJob.BStepDetails;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceStepDetails
  extends BStepDetails
{
  public static final Property device = newProperty(Flags.READONLY, BOrd.NULL, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceStepDetails.class);

  public BDeviceStepDetails() {}

  public BDeviceStepDetails(BDevice device, BDeviceJobStep step)
  {
    super(step);
    set(BDeviceStepDetails.device, device.getSlotPathOrd(), null);
  }
}
