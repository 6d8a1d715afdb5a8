package com.tridium.provisioningNiagara.ui.saml;

import javax.baja.batchJob.BJobStep;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;

import com.tridium.provisioningNiagara.ui.BProvisioningStepDialog;

/**
 * The dialog of the step that configures a station's identity provider and SAML scheme. That
 * step's type is not in this module, so OK makes no new step: it gives back the step it edits.
 */
public class BConfigureNiagaraIdPAndSAMLSchemeStepDialog
  extends BProvisioningStepDialog
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigureNiagaraIdPAndSAMLSchemeStepDialog.class);

  public BConfigureNiagaraIdPAndSAMLSchemeStepDialog() {}

  private BConfigureNiagaraIdPAndSAMLSchemeStepDialog(BWidget owner, BObject step)
  {
    super(owner);
    // This is set after super(owner) has already called buildBody, so the body cannot show this
    // step.
    this.step = step;
  }

  public static BJobStep show(BWidget owner)
  {
    // With no step to edit, OK returns null, just as Cancel does.
    return show(owner, null);
  }

  public static BJobStep show(BWidget owner, BObject step)
  {
    BConfigureNiagaraIdPAndSAMLSchemeStepDialog dialog = new BConfigureNiagaraIdPAndSAMLSchemeStepDialog(owner, step);
    dialog.open();
    return dialog.getResult();
  }

  protected BWidget buildBody()
  {
    return new BLabel(LEX.getText("ConfigureNiagaraIdPAndSAMLSchemeJobStep.description"));
  }

  public void doOkButtonPressed(BWidgetEvent event)
  {
    // A step that is not a BJobStep also gives null.
    result = step instanceof BJobStep ? (BJobStep)step : null;
    close();
  }

  private BObject step;
}
