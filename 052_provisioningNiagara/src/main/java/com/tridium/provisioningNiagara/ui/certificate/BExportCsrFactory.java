package com.tridium.provisioningNiagara.ui.certificate;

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

/**
 * Factory for export CSR job steps.
 */
@NiagaraSingleton
@NiagaraType(
  agent = @AgentOn(types = "provisioningNiagara:ExportCsrJobStep")
)

public class BExportCsrFactory
  extends BStationStepFactory
{
  public BJobStep makeStep(BWidget owner,
                           BBatchJob currentBatchJob,
                           BObject jobTarget,
                           BObject factoryArg,
                           Context cx) 
    throws Exception
  {
    return BExportCsrDialog.show(owner, cx);
  }

  @Override
  public BJobStep editStep(BWidget owner,
                           BBatchJob currentBatchJob,
                           BObject jobTarget,
                           BObject factoryArg,
                           Context cx)
    throws Exception
  {
    return BExportCsrDialog.show(owner, factoryArg, cx);
  }

//region Generated Glue

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BExportCsrFactory INSTANCE = new BExportCsrFactory();

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExportCsrFactory.class);
      
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//endregion Generated Glue
}
