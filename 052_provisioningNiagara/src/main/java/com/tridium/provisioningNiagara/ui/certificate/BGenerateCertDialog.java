package com.tridium.provisioningNiagara.ui.certificate;

import com.tridium.crypto.core.cert.KeyPurpose;
import com.tridium.platcrypto.ui.BSelfSignedDialog;
import com.tridium.provisioningNiagara.certificate.BGenerateCertJobStep;

import java.util.logging.Logger;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;

/**
 * Dialog configuring the parameters of a certificate generation job step.
 */
@NiagaraType
/*
 Fired when the commonName field gains focus; the first time, a warning dialog
 asks the user to make sure that the hostname matches the CN.
 */
@NiagaraAction(
  name = "focusEvent",
  parameterType = "BWidgetEvent",
  defaultValue = "new BWidgetEvent()"
)
public class BGenerateCertDialog extends BSelfSignedDialog
{
///////////////////////////////////////////////////////////////
// Factory Methods
///////////////////////////////////////////////////////////////

  public BGenerateCertDialog()
  {
    this.commonName.setText(provisioningLex.getText("GenerateCertDialog.hostname"));
    linkTo(null, this.commonName, BTextField.focusEvent, focusEvent);
  }

  public BGenerateCertDialog(BWidget owner)
  {
    super(owner, null);
  
    this.commonName.setText(provisioningLex.getText("GenerateCertDialog.hostname"));
    linkTo(null, this.commonName, BTextField.focusEvent, focusEvent);
  }

  public static BGenerateCertJobStep show(BWidget owner)
  {
    return show(owner, (BObject)null, null);
  }

  public static BGenerateCertJobStep show(BWidget owner, BObject step, Context cx)
  {
    BGenerateCertDialog dialog = new BGenerateCertDialog(owner);
    dialog.loadStep(step, cx);

    dialog.setBoundsCenteredOnOwner();
    dialog.setResizable(false);
    dialog.open();

    return dialog.getResult();
  }

  private void loadStep(BObject step, Context cx)
  {
    if (step != null && step instanceof BGenerateCertJobStep)
    {
      BGenerateCertJobStep oldStep = (BGenerateCertJobStep)step;
      this.alias.setText(oldStep.getAlias());
      this.commonName.setText(oldStep.getCommonName());
      this.organizationalUnit.setText(oldStep.getOrganizationalUnit());
      this.organization.setText(oldStep.getOrganization());
      this.locality.setText(oldStep.getLocality());
      this.stateProvince.setText(oldStep.getStateProvince());
      this.countryCode.setText(oldStep.getCountryCode());
      this.notBefore.loadValue(oldStep.getNotBefore(), cx);
      this.notAfter.loadValue(oldStep.getNotAfter(), cx);
      int keySize = oldStep.getKeySize();
      loadKeySize(keySize);
      int keyPurpose = oldStep.getPurpose();
      loadKeyPurpose(keyPurpose);
      this.alternativeServerName.setText(oldStep.getAlternateServerName());
      this.alternativeUri.setText(oldStep.getAlternateServerUri());
      this.emailAddress.setText(oldStep.getEmailAddress());
      this.setKeyUsages(oldStep.getKeyUsage());
    }
  }

  private void loadKeySize(int keySize)
  {
    if (keySize == 1024)
    {
      this.keySize1024.setSelected(true);
    }
    else if (keySize == 2048)
    {
      this.keySize2048.setSelected(true);
    }
    else if (keySize == 3072)
    {
      this.keySize3072.setSelected(true);
    }
    else if (keySize == 4096)
    {
      this.keySize4096.setSelected(true);
    }
  }

  private void loadKeyPurpose(int keyPurpose)
  {
    if (keyPurpose == KeyPurpose.SERVER_CERT.getValue())
    {
      this.serverCert.setSelected(true);
    }
    else if (keyPurpose == KeyPurpose.CLIENT_CERT.getValue())
    {
      this.clientCert.setSelected(true);
    }
    else if (keyPurpose == KeyPurpose.CA_CERT.getValue())
    {
      this.caCert.setSelected(true);
    }
    else if (keyPurpose == KeyPurpose.CODE_SIGNING_CERT.getValue())
    {
      this.codeSigningCert.setSelected(true);
    }
  }

////////////////////////////////////////////////////////////
// Top-level layout
////////////////////////////////////////////////////////////

/**
   * Build the component representing the title.
   * This method builds an instance of a <code>BWizardHeader</code>.
   */
  protected BWidget buildHeader()
  {
    return new BWizardHeader(null,
                             provisioningLex.getText("GenerateCertDialog.title"),
                             provisioningLex.get("GenerateCertDialog.description"));
  }

////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////

  /**
   * When OK is pressed, the superclass processing runs and the resulting
   * job step is built from the fields.
   */
  public void doOkButtonPressed(BWidgetEvent event)
    throws Exception
  {
    super.doOkButtonPressed(event);

    this.result = new BGenerateCertJobStep(
        alias.getText(),
        commonName.getText(),
        organizationalUnit.getText(),
        organization.getText(),
        locality.getText(),
        stateProvince.getText(),
        countryCode.getText(),
        (BAbsTime) notBefore.saveValue(),
        (BAbsTime) notAfter.saveValue(),
        keySize,
        keyPurpose.getValue(),
        alternativeServerName.getText(),
        alternativeUri.getText(),
        emailAddress.getText(),
        pkPassword,
        getKeyUsage());
  }

  public void doFocusEvent(BWidgetEvent event)
  {
    if (!youHaveBeenWarned)
    {
      youHaveBeenWarned = true;
      BDialog.open(this, provisioningLex.getText("GenerateCertDialog.warning.noMatch"),
       provisioningLex.getText("GenerateCertDialog.warning.noMatch.description"),
        1,
      BDialog.WARNING_ICON, (String)null);
    }
  }

  /**
   * Get the result.
   */
  public BGenerateCertJobStep getResult() { return this.result; }

////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////
  public static Logger log = Logger.getLogger("provisioning.GenerateCertDialog");
  public static final Lexicon provisioningLex = Lexicon.make("provisioningNiagara");

  private BGenerateCertJobStep result;

  private boolean youHaveBeenWarned = false;

//region Generated Glue

////////////////////////////////////////////////////////////////
// BWidget Generated Native Glue
////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public void focusEvent(BWidgetEvent parameter) { invoke(focusEvent, parameter, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGenerateCertDialog.class);
      
  /**
   * Slot for the {@code focusEvent} action.
   */
  @Generated
  public static final Action focusEvent = newAction(0, new BWidgetEvent(),null);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//endregion Generated Glue
}
