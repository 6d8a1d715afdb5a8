package com.tridium.provisioningNiagara.ui;

import com.tridium.batchJob.ui.BBatchJobList;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType(agent = @AgentOn(types={"provisioningNiagara:ProvisioningNiagaraNetworkExt"}))
public class BNiagaraNetworkJobList
  extends BBatchJobList
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobList(3616075058)1.0$ @*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNiagaraNetworkJobList.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected Type getJobType()
  {
    return BNiagaraNetworkJob.TYPE;
  }
}
