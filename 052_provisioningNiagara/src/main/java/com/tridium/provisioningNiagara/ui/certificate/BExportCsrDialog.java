package com.tridium.provisioningNiagara.ui.certificate;

import com.tridium.platcrypto.ui.BPrivateKeyPasswordDialog;
import com.tridium.provisioningNiagara.certificate.BExportCsrJobStep;
import com.tridium.provisioningNiagara.ui.BProvisioningStepDialog;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BGridPane;

/**
 * BExportCsrDialog provides a dialog allowing the user to configure the BValue
 * of a BExportCsrJobStep step.  This UI allows the user to set the file naming
 * format of the resulting CSR file and the certificate alias.
 */
@NiagaraType
public class BExportCsrDialog
  extends BProvisioningStepDialog
{
  private BExportCsrDialog() {}
  public BExportCsrDialog(BWidget owner) { super(owner); }

  public static BExportCsrJobStep show(BWidget owner, Context cx)
  {
    return show(owner, null, cx);
  }

  public static BExportCsrJobStep show(BWidget owner, BObject step, Context cx)
  {
    BExportCsrDialog dialog = new BExportCsrDialog(owner);
    if (step != null)
    {
      BExportCsrJobStep jobStep = (BExportCsrJobStep)step;
      dialog.fileNaming.loadValue(jobStep.getFileNaming(), cx);
      dialog.certAlias.setText(jobStep.getCertAliasAndPassword().getAlias());
    }

    dialog.setBoundsCenteredOnOwner();
    dialog.setResizable(false);
    dialog.open();

    return (BExportCsrJobStep)dialog.getResult();
  }

  protected BWidget buildBody()
  {
    BGridPane contentPane = new BGridPane(1);
    contentPane.setHalign(BHalign.center);
    contentPane.setColumnAlign(BHalign.center);
    
    fileNaming = new BFrozenEnumFE();
    fileNaming.loadValue(BFileNameFormat.DEFAULT);

    certAlias = new BTextField("", 40, true);

    BGridPane contentGrid = new BGridPane(2);
    contentGrid.setRowGap(5);
    contentGrid.setColumnGap(5);
    contentGrid.setColumnAlign(BHalign.left);
    contentGrid.setStretchColumn(1);
    contentGrid.add(null, new BLabel(LEX.getText("ExportCsrDialog.fileNaming")));
    contentGrid.add(null, fileNaming);
    contentGrid.add(null, new BLabel(LEX.getText("Provisioning.certificateAlias")));
    contentGrid.add(null, certAlias);
    contentPane.add(null, contentGrid);

    return new BBorderPane(contentPane, INSETS);
  }

  /**
   * Method for overriding the default <b>Ok</b> button functionality.
   */
  @Override
  public void doOkButtonPressed(BWidgetEvent event)
    throws Exception
  {
    if (certAlias.getText().length() == 0)
    {
      showErrorDialog("Provisioning.missingAlias");
      return;
    }

    BPassword certPassword = BPrivateKeyPasswordDialog.open(this,
      LEX.get("ExportCsrDialog.privateKey.prompt.title"),
      LEX.get("ExportCsrDialog.privateKey.prompt.info"),
      false, false);

    result = new BExportCsrJobStep(
      (BFileNameFormat)fileNaming.saveValue(),
      certAlias.getText(),
      certPassword);
    close();
  }

  private BFrozenEnumFE fileNaming;
  private BTextField certAlias;

//region Generated Glue

////////////////////////////////////////////////////////////////
// BWidget Generated Native Glue
////////////////////////////////////////////////////////////////

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BExportCsrDialog.class);
      
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

//endregion Generated Glue
}
