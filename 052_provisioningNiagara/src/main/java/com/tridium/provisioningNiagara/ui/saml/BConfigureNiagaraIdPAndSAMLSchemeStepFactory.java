package com.tridium.provisioningNiagara.ui.saml;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BJobStep;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.provisioningNiagara.ui.BStationStepFactory;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

@NiagaraType(agent = @AgentOn(types = "provisioningNiagara:ConfigureNiagaraIdPAndSAMLSchemeJobStep"))
@NiagaraSingleton
public class BConfigureNiagaraIdPAndSAMLSchemeStepFactory extends BStationStepFactory
{
  @Generated
  public static final BConfigureNiagaraIdPAndSAMLSchemeStepFactory INSTANCE = new BConfigureNiagaraIdPAndSAMLSchemeStepFactory();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BConfigureNiagaraIdPAndSAMLSchemeStepFactory.class);

  public BJobStep makeStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx) throws Exception
  {
    return BConfigureNiagaraIdPAndSAMLSchemeStepDialog.show(owner);
  }

  @Override
  public BJobStep editStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx) throws Exception
  {
    return BConfigureNiagaraIdPAndSAMLSchemeStepDialog.show(owner, factoryArg);
  }

}
