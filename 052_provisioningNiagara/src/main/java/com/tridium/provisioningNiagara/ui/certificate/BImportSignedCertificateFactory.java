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
 * BImportSignedCertificateFactory creates BImportSignedCertificateJobSteps
 */
@NiagaraType(
  agent = @AgentOn(types = "provisioningNiagara:ImportSignedCertificateJobStep")
)
@NiagaraSingleton
public class BImportSignedCertificateFactory extends BStationStepFactory
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BImportSignedCertificateFactory.class);

  /**
   * Singleton instance.
   */
  @Generated
  public static final BImportSignedCertificateFactory INSTANCE = new BImportSignedCertificateFactory();

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /////////////////////////////////////////////////////////////////
  // Overrides from BStationStepFactory
  /////////////////////////////////////////////////////////////////

  public BJobStep makeStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx)
    throws Exception
  {
    return BImportSignedCertificateDialog.show(owner);
  }

  @Override
  public BJobStep editStep(BWidget owner, BBatchJob currentBatchJob, BObject jobTarget, BObject factoryArg, Context cx)
    throws Exception
  {
    return BImportSignedCertificateDialog.show(owner, factoryArg, cx);
  }
}
