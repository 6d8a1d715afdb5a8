// Stand-in for the host framework: a step run once over the network and all the devices of the job.
package javax.baja.batchJob.driver;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BJobStep;
import javax.baja.batchJob.BatchJobOp;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * It succeeds when doRun returns without settling the outcome, and fails when it throws.
 */
public abstract class BNetworkJobStep
  extends BJobStep
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNetworkJobStep.class);

  protected abstract void doRun(BBatchJobService service, BNetworkStepDetails details, BDeviceNetwork network,
                                BDevice[] devices, DeviceNetworkJobOp op) throws Exception;

  /** The details of this run, added to the step under the network's name. */
  protected BNetworkStepDetails makeDetails(BDeviceNetwork network)
  {
    String name = SlotPath.escape(network.getName());
    if (get(name) != null) remove(name);
    BNetworkStepDetails d = new BNetworkStepDetails(network, this);
    add(name, d, 4);
    return d;
  }

  public void run(BatchJobOp op) throws Exception
  {
    DeviceNetworkJobOp dop = (DeviceNetworkJobOp)op;
    BNetworkStepDetails details = makeDetails(dop.getDeviceNetwork());
    details.start();
    try
    {
      doRun(op.getService(), details, dop.getDeviceNetwork(), dop.getDevices(), dop);
      if (!details.isComplete()) details.success();
    }
    catch (Exception e)
    {
      details.failed(e);
      details.complete(BJobState.failed);
    }
  }
}
