package com.tridium.provisioningNiagara.ui.certificate;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BJobStep;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.provisioningNiagara.ui.BStationStepFactory;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * Factory used to configure the parameters for generation of self signed
 * certificates.
 */
@NiagaraSingleton
@NiagaraType(
  agent = @AgentOn(types = "provisioningNiagara:GenerateCertJobStep")
)

public class BGenerateCertFactory
  extends BStationStepFactory
{
  public String getDescription(Context cx)
  {
    return lex.getText("GenerateCertFactory.description");
  }

  @Override
  public BJobStep makeStep(BWidget owner, BBatchJob batchJob, BObject jobTarget, BObject typeArg, Context cx) throws Exception
  {
    return BGenerateCertDialog.show(owner);
  }

  @Override
  public BJobStep editStep(BWidget owner, BBatchJob batchJob, BObject jobTarget, BObject step, Context cx) throws Exception
  {
    return BGenerateCertDialog.show(owner, step, cx);
  }

  public BIcon getIcon() { return icon; }
  private static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private static final BIcon icon = BIcon.make(BGenerateCertFactory.lex.getText("GenerateCertFactory.displayIcon"));

//region Generated Glue

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final BGenerateCertFactory INSTANCE = new BGenerateCertFactory();

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGenerateCertFactory.class);
      
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//endregion Generated Glue
}
