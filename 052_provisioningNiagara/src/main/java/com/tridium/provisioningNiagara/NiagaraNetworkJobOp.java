package com.tridium.provisioningNiagara;

import com.tridium.nd.BNiagaraNetwork;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.driver.DeviceNetworkJobOp;
import javax.baja.driver.BDevice;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.sys.Context;

/**
 * One run of a Niagara network job over its stations.
 */
public class NiagaraNetworkJobOp
  extends DeviceNetworkJobOp
{
  /**
   * Only hands its arguments on to the device network job op, with a Niagara network and a Niagara
   * network job.
   */
  public NiagaraNetworkJobOp(BBatchJobService service, BNiagaraNetworkJob job, BNiagaraNetwork network, BDevice[] devices, Context cx)
  {
    super(service, job, network, devices, cx);
  }
}
