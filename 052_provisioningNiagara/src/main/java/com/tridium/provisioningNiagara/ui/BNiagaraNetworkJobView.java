package com.tridium.provisioningNiagara.ui;

import com.tridium.batchJob.ui.driver.BDeviceNetworkJobView;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * View for any BNiagaraNetworkJob.
 */
@NiagaraType(agent = @AgentOn(types = { "provisioningNiagara:NiagaraNetworkJob" }))
public class BNiagaraNetworkJobView
  extends BDeviceNetworkJobView
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobView(2145462396)1.0$ @*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkJobView.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  protected BOrd getJobListOrd()
  {
    return JOB_LIST_ORD;
  }

  private static final BOrd JOB_LIST_ORD = BOrd.make("service:provisioningNiagara:ProvisioningNiagaraNetworkExt|view:provisioningNiagara:NiagaraNetworkJobList");
}
