package com.tridium.provisioningNiagara.ui.certificate;

import com.tridium.platcrypto.ui.BPrivateKeyPasswordDialog;
import com.tridium.provisioningNiagara.certificate.BImportSignedCertificateJobStep;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;
import com.tridium.workbench.fieldeditors.BPasswordFE;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;

/**
 * BImportSignedCertificateDialog is used to configure a BImportSignedCertificateJobStep
 */
@NiagaraType
@NiagaraActions(
  {
    @NiagaraAction(
      name = "okButtonPressed",
      parameterType = "BWidgetEvent",
      defaultValue = "new BWidgetEvent()"
    ),
    @NiagaraAction(
      name = "cancelButtonPressed",
      parameterType = "BWidgetEvent",
      defaultValue = "new BWidgetEvent()"
    ),
    @NiagaraAction(
      name = "checkBoxClicked"
    ),
    @NiagaraAction(
      name = "useFilenameForAliasCheckBoxClicked"
    )
  }
)
public class BImportSignedCertificateDialog extends BDialog
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Actions

////////////////////////////////////////////////////////////////
// Action "okButtonPressed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code okButtonPressed} action.
   * @see #okButtonPressed(BWidgetEvent parameter)
   */
  @Generated
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the {@code okButtonPressed} action.
   * @see #okButtonPressed
   */
  @Generated
  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "cancelButtonPressed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code cancelButtonPressed} action.
   * @see #cancelButtonPressed(BWidgetEvent parameter)
   */
  @Generated
  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);

  /**
   * Invoke the {@code cancelButtonPressed} action.
   * @see #cancelButtonPressed
   */
  @Generated
  public void cancelButtonPressed(BWidgetEvent parameter) { invoke(cancelButtonPressed, parameter, null); }

////////////////////////////////////////////////////////////////
// Action "checkBoxClicked"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkBoxClicked} action.
   * @see #checkBoxClicked()
   */
  @Generated
  public static final Action checkBoxClicked = newAction(0, null);

  /**
   * Invoke the {@code checkBoxClicked} action.
   * @see #checkBoxClicked
   */
  @Generated
  public void checkBoxClicked() { invoke(checkBoxClicked, null, null); }

////////////////////////////////////////////////////////////////
// Action "useFilenameForAliasCheckBoxClicked"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code useFilenameForAliasCheckBoxClicked} action.
   * @see #useFilenameForAliasCheckBoxClicked()
   */
  @Generated
  public static final Action useFilenameForAliasCheckBoxClicked = newAction(0, null);

  /**
   * Invoke the {@code useFilenameForAliasCheckBoxClicked} action.
   * @see #useFilenameForAliasCheckBoxClicked
   */
  @Generated
  public void useFilenameForAliasCheckBoxClicked() { invoke(useFilenameForAliasCheckBoxClicked, null, null); }

  //endregion Actions

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BImportSignedCertificateDialog.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  // Private Constructor, Use Static Method show!
  private BImportSignedCertificateDialog()
  {
    super();
    showErrorDialogs = false;
    setContent(buildDialog());
    setDefaultButton(okButton);
  }

  /**
   * public Constructor
   */
  public BImportSignedCertificateDialog(BWidget owner)
  {
    super(owner, lex.getText("ImportSignedCertificateFactory.displayName"), true);

    setContent(buildDialog());
    setDefaultButton(okButton);
  }

  /**
   * Static method to create and use the BImportSignedCertificateDialog
   * @param owner The BWidget which triggered this dialog
   * @return The configured BImportSignedCertificateJobStep
   */
  public static BImportSignedCertificateJobStep show(BWidget owner)
  {
    return show(owner, null, null);
  }

  /**
   * Static method to create and use the BImportSignedCertificateDialog for editing a step
   * @param owner The BWidget which triggered this dialog
   * @param step the old step that is getting edited
   * @param cx The Context to use when pasting an encoded password from the old step
   * @return The configured BImportSignedCertificateJobStep
   */
  public static BImportSignedCertificateJobStep show(BWidget owner, BObject step, Context cx)
  {
    BImportSignedCertificateDialog dialog = new BImportSignedCertificateDialog(owner);

    if (step != null)
    {
      BImportSignedCertificateJobStep oldStep = (BImportSignedCertificateJobStep)step;
      // load naming
      dialog.fileNaming.loadValue(oldStep.getFileNaming());
      // load alias
      dialog.certAlias.setText(oldStep.getCertAliasAndPassword().getAlias());
      dialog.useFilenameForAlias.setSelected(oldStep.getUseFilenameForAlias());
      // load password
      if (!oldStep.getPassword().isDefault())
      {
        dialog.importPrivateKey.setSelected(true);
        dialog.password.setReadonly(false);
        dialog.password.loadValue(oldStep.getPassword(), cx);
      }
    }

    dialog.setBoundsCenteredOnOwner();
    dialog.setResizable(false);
    dialog.open();
    return dialog.getResult();
  }

  private BWidget buildDialog()
  {
    BEdgePane pane = new BEdgePane();
    pane.setTop(buildHeader());
    pane.setCenter(buildBody());
    pane.setBottom(buildButtonPane());

    return pane;
  }

  // Build Dialog Content
  private static BWidget buildHeader()
  {
    return new BWizardHeader(null, lex.getText("ImportSignedCertificateFactory.displayName"),
                             lex.get("ImportSignedCertificateFactory.description"));
  }

  private BWidget buildBody()
  {
    BGridPane contentPane = new BGridPane(1);
    contentPane.setHalign(BHalign.center);
    contentPane.setColumnAlign(BHalign.center);

    fileNaming = new BFrozenEnumFE();
    fileNaming.loadValue(BFileNameFormat.DEFAULT);

    useFilenameForAlias = new BCheckBox(lex.get("ImportSignedCertificate.useFilenameForAlias"));
    useFilenameForAlias.setSelected(false);
    linkTo("linkD", useFilenameForAlias, BAbstractButton.actionPerformed, useFilenameForAliasCheckBoxClicked);

    // text field for alias
    certAlias = new BTextField("", 40, true);

    // option for private key
    importPrivateKey = new BCheckBox(lex.get("ImportSignedCertificate.privateKeyEncrypted"));
    importPrivateKey.setSelected(false);
    linkTo("linkC", importPrivateKey, BAbstractButton.actionPerformed, checkBoxClicked);

    // text field for encrypt password
    password = new BPasswordFE();
    password.setReadonly(true);

    BGridPane contentGrid = new BGridPane(2);
    contentGrid.setRowGap(5);
    contentGrid.setColumnGap(5);
    contentGrid.setColumnAlign(BHalign.left);
    contentGrid.setStretchColumn(1);

    contentGrid.add(null, new BLabel(lex.getText("ImportSignedCertificateDialog.fileNaming")));
    contentGrid.add(null, fileNaming);
    contentGrid.add(null, useFilenameForAlias);
    contentGrid.add(null, new BNullWidget());
    contentGrid.add(null, new BLabel(lex.getText("Provisioning.certificateAlias")));
    contentGrid.add(null, certAlias);
    contentGrid.add(null, importPrivateKey);
    contentGrid.add(null, new BNullWidget());
    contentGrid.add(null, new BLabel(lex.get("SetupReciprocalConnectionStepDialog.password")));
    contentGrid.add(null, password);

    contentPane.add(null, contentGrid);
    return new BBorderPane(contentPane, insets);
  }

  private BWidget buildButtonPane()
  {
    okButton = new BButton(UiLexicon.bajaui().getText("dialog.ok"));
    cancelButton = new BButton(UiLexicon.bajaui().getText("dialog.cancel"));

    okButton.setEnabled(true);

    linkTo("linkA", okButton, BAbstractButton.actionPerformed, okButtonPressed);
    linkTo("linkB", cancelButton, BAbstractButton.actionPerformed, cancelButtonPressed);

    BGridPane buttonPane = new BGridPane(2);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.setUniformColumnWidth(true);

    buttonPane.add(null, okButton);
    buttonPane.add(null, cancelButton);

    return new BBorderPane(buttonPane, insets);
  }

  //region Event handlers
  public void doOkButtonPressed(BWidgetEvent event) throws Exception
  {
    // must provided either a filename or an alias
    if (!useFilenameForAlias.getSelected() && (certAlias.getText().length() == 0))
    {
      if (showErrorDialogs)
      {
        BDialog.error(this, lex.getText("Provisioning.missingAlias"));
      }
      return;
    }

    // check there is an encrypt password if needed
    BPassword passwordValue = (BPassword)password.saveValue();
    if (importPrivateKey.getSelected() &&
        ((passwordValue == null) ||
         AccessController.doPrivileged((PrivilegedAction<String>)passwordValue::getValue).trim().length() == 0))
    {
      if (showErrorDialogs)
      {
        BDialog.error(this, lex.getText("SignCertDialog.noPassword"));
      }
      return;
    }

    // ask the user if they would like to encrypt certificate after import
    BPassword certPass = BPrivateKeyPasswordDialog.open(
      this, Lexicon.make("platCrypto").get("cert.import.encryptKey.dialog.title"),
      Lexicon.make("platCrypto").get("cert.import.encryptKey.dialog.info"), false);

    result = new BImportSignedCertificateJobStep(
      (BFileNameFormat)fileNaming.saveValue(), useFilenameForAlias.getSelected(), certAlias.getText(),
      importPrivateKey.getSelected() ? passwordValue : null, certPass);
    close();
  }

  public void doCancelButtonPressed(BWidgetEvent event) throws Exception
  {
    close();
  }

  public void doCheckBoxClicked()
  {
    password.setReadonly(!importPrivateKey.getSelected());
  }

  public void doUseFilenameForAliasCheckBoxClicked()
  {
    certAlias.setEditable(!useFilenameForAlias.getSelected());
  }

  //endregion Event handlers

  /**
   * @return the BImportSignedCertificateJobStep result of running this dialog
   */
  public BImportSignedCertificateJobStep getResult()
  {
    return result;
  }

  private static final Lexicon lex = Lexicon.make("provisioningNiagara");
  private final BInsets insets = BInsets.make(7);

  private BFrozenEnumFE fileNaming;
  private BTextField certAlias;
  private BCheckBox useFilenameForAlias;
  private BCheckBox importPrivateKey;
  private BPasswordFE password;
  private BButton okButton;
  private BButton cancelButton;

  private BImportSignedCertificateJobStep result;

  private boolean showErrorDialogs = true;
}
