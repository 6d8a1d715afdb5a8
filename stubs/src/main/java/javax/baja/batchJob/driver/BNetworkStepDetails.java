// Stand-in for the host framework: the outcome of a network step.
package javax.baja.batchJob.driver;

import javax.baja.batchJob.BStepDetails;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.naming.BOrd;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkStepDetails
  extends BStepDetails
{
  public static final Property network = newProperty(Flags.READONLY, BOrd.NULL, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkStepDetails.class);

  public BNetworkStepDetails() {}

  public BNetworkStepDetails(BDeviceNetwork network, BNetworkJobStep step)
  {
    super(step);
    set(BNetworkStepDetails.network, network.getSlotPathOrd(), null);
  }
}
