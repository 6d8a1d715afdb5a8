package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NX509Certificate;

import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.Size;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platCrypto.certs.BICertificateFormatHandler;
import javax.baja.platCrypto.certs.BPEMCertificateHandler;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.Localizable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.text.BTextEditor;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.user.BPasswordStrength;

/**
 * Widget for displaying a certificate with the option of exporting.
 *
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(name = "setModified", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()"),
  @NiagaraAction(name = "cancelButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()"),
  @NiagaraAction(name = "formatHandlerChanged", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
})
public class BCertExportDialog
  extends BCertViewDialog
{
  @Generated
  public static final Action setModified = newAction(0, new BWidgetEvent(), null);

  @Generated
  public void setModified(BWidgetEvent parameter)
  {
    invoke(setModified, parameter, null);
  }

  @Generated
  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);

  @Generated
  public void cancelButtonPressed(BWidgetEvent parameter)
  {
    invoke(cancelButtonPressed, parameter, null);
  }

  @Generated
  public static final Action formatHandlerChanged = newAction(0, new BWidgetEvent(), null);

  @Generated
  public void formatHandlerChanged(BWidgetEvent parameter)
  {
    invoke(formatHandlerChanged, parameter, null);
  }

  @Override
  @Generated
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BCertExportDialog.class);

  /**
   * Open a BCertExportDialog.
   *
   * @param owner     The owner of the dialog to be opened.
   * @param cert      The java Security Certificate to view and export
   * @param keyMode   How the private key password is handled: none, default or custom.
   * @return BExportResponse The data the user provided through the dialog GUI
   */
  public static BExportResponse show(BWidget owner, NX509Certificate cert, int keyMode)
    throws Exception
  {
    // Create a dialog and show it.
    BCertExportDialog dialog = new BCertExportDialog(owner, cert, keyMode);

    dialog.setBoundsCenteredOnOwner();
    dialog.setResizable(false);

    dialog.open();
    return dialog.getResult();
  }

  /**
   * @param parent  A reference to the BWidget parenting the dialog.
   * @param cert    The java Security Certificate to view and export.
   * @param keyMode How the private key password is handled: none, default or custom.
   */
  protected BCertExportDialog(BWidget parent, NX509Certificate cert, int keyMode)
    throws Exception
  {
    super(parent, lex.getText("cert.export.dialog.title"));
    this.cert = cert;
    this.keyMode = keyMode;
    setContent(buildDialog());
    setDefaultButton(okButton);
  }

  /**
   * Prepare the layout for the dialog.
   *
   * @return The BWidget layout of the dialog.
   */
  @Override
  protected BWidget buildDialog()
    throws Exception
  {
    BEdgePane dialogPane = new BEdgePane();

    dialogPane.setTop(buildCertPane());
    if(keyMode!=KEY_MODE_NONE)
    {
      dialogPane.setCenter(buildKeyPane());
    }
    dialogPane.setBottom(buildButtons());

    this.linkTo(exportFormatDropDown, BDropDown.valueModified, formatHandlerChanged);
    exportFormatDropDown.setText(BPEMCertificateHandler.INSTANCE.getCertificateFormatName(null));

    return dialogPane;
  }

  /**
   * Prepare the layout for the certificate pane.
   *
   * @return The BWidget layout of the certificate pane.
   */
  protected BWidget buildCertPane() throws Exception
  {
    BEdgePane certPane = new BEdgePane();

    certPane.setTop(new BWizardHeader(logo,
                                      lex.getText("cert.export.dialog.certificate"), ""));

    BGridPane certBody = new BGridPane(1);
    certBody.setHalign(BHalign.fill);

    certBody.add(null, buildExportFormatRow());

    certBody.add(null, exportCertCheckBox = new BCheckBox(lex.getText("cert.export.cert.exportcert"),
                                                          true));
    this.linkTo("linkA", exportCertCheckBox, BAbstractButton.actionPerformed, setModified);
    certBody.add(null, buildBody());

    if(keyMode==KEY_MODE_NONE)
    {
      certPane.setCenter(new BBorderPane(certBody, 7, 7, 0, 17));
      exportCertCheckBox.setEnabled(false);
    }
    else
    {
      certPane.setCenter(new BBorderPane(certBody, 7, 7, 14, 17));
    }

    return certPane;
  }

  protected BWidget buildExportFormatRow()
  {
    BGridPane exportFormatPane = new BGridPane(2);

    BLabel exportFormatLabel = new BLabel(lex.getText("cert.export.cert.certFormat"));

    List<String> exportFormatNames = BICertificateFormatHandler.getCertificateFormatHandlers().stream().map((handler) -> handler.getCertificateFormatName(null)).collect(
      Collectors.toList());
    exportFormatDropDown = new BTextDropDown(exportFormatNames, 8, false);

    exportFormatPane.add(null, exportFormatLabel);
    exportFormatPane.add(null, exportFormatDropDown);
    return exportFormatPane;
  }

  @Override
  protected Size getCertViewSize()
  {
    return new Size(450, 170);
  }

  /**
   * Build the Private key pane.
   *
   * @return The BWidget layout of the certificate pane.
   */
  protected BWidget buildKeyPane()
    throws Exception
  {
    BEdgePane keyPane = new BEdgePane();

    boolean hasCustom = false;

    keyPane.setTop(new BWizardHeader(pkLogo, lex.getText("cert.export.dialog.privatekey"), ""));

    BGridPane keyBody = new BGridPane(1);
    // Had to force fill in.
    keyBody.setHalign(BHalign.fill);

    keyBody.add(null, exportPkCheckBox = new BCheckBox(lex.getText("cert.export.cert.exportprivatekey"),
                                                       false));
    this.linkTo("linkB", exportPkCheckBox, BAbstractButton.actionPerformed, setModified);

    if(keyMode==KEY_MODE_CUSTOM_PK_PASSWORD)
    {
      hasCustom = true;

      BEdgePane exportPKPasswordPane = new BEdgePane();
      exportPKPasswordPane.setLeft(exportPKPasswordLbl = new BLabel(lex.getText("cert.export.password.prompt"),
                                                                    BHalign.left));
      exportPKPasswordLbl.setEnabled(false);

      exportPKPasswordPane.setCenter(new BBorderPane(exportPKPassword = new BPasswordField(), 0, 0, 0, 5));
      exportPKPassword.setEnabled(false);

      keyBody.add(null, exportPKPasswordPane);
    }

    BEdgePane exportPasswordPane = new BEdgePane();

    exportPasswordPane.setTop(encryptPrivateKeyCheckBox = new BCheckBox(lex.getText(
      "cert.export.encryptprivatekey"),
                                                                        true));
    encryptPrivateKeyCheckBox.setEnabled(false);
    this.linkTo("linkC", encryptPrivateKeyCheckBox, BAbstractButton.actionPerformed, setModified);

    // Indent the password panel.
    exportPasswordPane.setLeft(new BLabel("       "));

    BGridPane passwordChoicePane = new BGridPane(1);

    reusePasswordCheckBox = new BCheckBox(lex.getText("cert.export.reuse"), true);

    if(hasCustom)
    {
      passwordChoicePane.add(null, reusePasswordCheckBox);
      reusePasswordCheckBox.setEnabled(false);

      this.linkTo("linkD", reusePasswordCheckBox, BAbstractButton.actionPerformed, setModified);

    }
    else
    {
      reusePasswordCheckBox.setVisible(false);
      reusePasswordCheckBox.setSelected(false);
    }

    BGridPane exportPasswordPrompt = new BGridPane(2);
    exportPasswordPrompt.setRowGap(5);
    exportPasswordPrompt.setColumnGap(5);
    exportPasswordPrompt.setColumnAlign(BHalign.left);
    exportPasswordPrompt.setStretchColumn(1);

    // Private Key Password.
    exportPasswordPrompt.add(null,
                             exportedPasswordLbl = new BLabel(lex.get("password.field.password"),
                                                              BHalign.left));
    exportedPasswordLbl.setEnabled(false);

    exportPasswordPrompt.add(null, exportedPassword = new BPasswordField());
    exportedPassword.setEnabled(false);
    this.linkTo("linkE", exportedPassword, BTextEditor.textModified, setModified);

    // Confirm password
    exportPasswordPrompt.add(null,
                             exportedConfirmPasswordLbl = new BLabel(lex.get(
                               "password.field.confirm"),
                                                                     BHalign.left));
    exportedConfirmPasswordLbl.setEnabled(false);
    exportPasswordPrompt.add(null, exportedConfirmPassword = new BPasswordField());
    exportedConfirmPassword.setEnabled(false);
    this.linkTo("linkF", exportedConfirmPassword, BTextEditor.textModified, setModified);

    passwordChoicePane.add(null, exportPasswordPrompt);

    errorMessageLabel = new BLabel();
    errorMessageLabel.setHalign(BHalign.left);
    errorMessageLabel.setForeground(BBrush.makeSolid(BColor.green));
    passwordChoicePane.add(null, errorMessageLabel);

    exportPasswordPane.setCenter(passwordChoicePane);

    keyBody.add(null, new BBorderPane(exportPasswordPane, 4, 0, 0, 0));

    keyPane.setCenter(new BBorderPane(keyBody, 7, 7, 7, 17));
    return keyPane;
  }

  /**
   * Build the Ok/Cancel buttons.
   *
   * @return The BWidget layout of the buttons.
   */
  @Override
  protected BWidget buildButtons()
  {
    BGridPane buttonPane = new BGridPane(2);
    buttonPane.setColumnAlign(BHalign.fill);
    buttonPane.setUniformColumnWidth(true);

    buttonPane.add(null, okButton = new BButton(UiLexicon.bajaui().getText("dialog.ok")));
    this.linkTo("linkY", okButton, BAbstractButton.actionPerformed, okButtonPressed);
    okButton.setEnabled(true);

    buttonPane.add(null, cancelButton = new BButton(UiLexicon.bajaui().getText("dialog.cancel")));
    this.linkTo("linkZ", cancelButton, BAbstractButton.actionPerformed, cancelButtonPressed);
    cancelButton.setEnabled(true);

    return new BBorderPane(buttonPane, 7, 7, 10, 7);
  }

  /**
   * Handle the change in selected exported format
   */
  public void doFormatHandlerChanged(BWidgetEvent event)
  {
    if(keyMode == KEY_MODE_NONE)
    {
      return;
    }

    final BICertificateFormatHandler handler =
      BICertificateFormatHandler.getHandlerFromFormatName(exportFormatDropDown.getText(), null);

    if(!handler.supportsPrivateKey())
    {
      exportPkCheckBox.setSelected(false);
      exportPkCheckBox.setEnabled(false);
      BWidgetEvent pkEvent = new BWidgetEvent(2, exportPkCheckBox);
      setModified(pkEvent);
      encryptPrivateKeyCheckBox.setSelected(false);
      encryptPrivateKeyCheckBox.setEnabled(false);
      BWidgetEvent encryptPkEvent = new BWidgetEvent(2, encryptPrivateKeyCheckBox);
      setModified(encryptPkEvent);
    }
    else
    {
      exportPkCheckBox.setEnabled(true);
      encryptPrivateKeyCheckBox.setEnabled(true);
    }
    if(handler.privateKeyExportRequiresPassword())
    {
      encryptPrivateKeyCheckBox.setSelected(false);
      encryptPrivateKeyCheckBox.setEnabled(false);
      exportedPassword.setEnabled(false);
      exportedPasswordLbl.setEnabled(false);
      exportedConfirmPassword.setEnabled(false);
      exportedConfirmPasswordLbl.setEnabled(false);
      if(exportPkCheckBox.getSelected())
      {
        encryptPrivateKeyCheckBox.setSelected(true);
        encryptPrivateKeyCheckBox.setEnabled(false);
        reusePasswordCheckBox.setEnabled(true);
        if(!reusePasswordCheckBox.getSelected())
        {
          exportedPassword.setEnabled(true);
          exportedPasswordLbl.setEnabled(true);
          exportedConfirmPassword.setEnabled(true);
          exportedConfirmPasswordLbl.setEnabled(true);

        }
      }
      processPasswordErrorMessage();
    }
  }

  /**
   * Handle the change in modification of the encrypt private key
   * or user define password key checks.
   */
  public void doSetModified(BWidgetEvent event)
  {
    if(exportPkCheckBox.getSelected())
    {
      if(keyMode==KEY_MODE_CUSTOM_PK_PASSWORD)
      {
        exportPKPasswordLbl.setEnabled(true);
        exportPKPassword.setEnabled(true);
      }

      encryptPrivateKeyCheckBox.setEnabled(true);
      if(encryptPrivateKeyCheckBox.getSelected())
      {
        if(keyMode==KEY_MODE_CUSTOM_PK_PASSWORD)
        {  // Private key, override password use.
          reusePasswordCheckBox.setEnabled(true);
        }
        if(reusePasswordCheckBox.getSelected())
        {
          exportedPassword.setEnabled(false);
          exportedPasswordLbl.setEnabled(false);
          exportedConfirmPassword.setEnabled(false);
          exportedConfirmPasswordLbl.setEnabled(false);
          okButton.setEnabled(true);
        }
        else
        {
          exportedPassword.setEnabled(true);
          exportedPasswordLbl.setEnabled(true);
          exportedConfirmPassword.setEnabled(true);
          exportedConfirmPasswordLbl.setEnabled(true);

          if(exportedPassword.getText().length()==0
            ||
            exportedConfirmPassword.getText().length()==0)
          {
            okButton.setEnabled(false);
          }
          else if(exportedPassword.getText().equals(exportedConfirmPassword.getText()))
          {
            okButton.setEnabled(true);
          }
          else
          {
            okButton.setEnabled(false);
          }
        }
      }
      else
      {
        reusePasswordCheckBox.setEnabled(false);
        exportedPassword.setEnabled(false);
        exportedPasswordLbl.setEnabled(false);
        exportedConfirmPassword.setEnabled(false);
        exportedConfirmPasswordLbl.setEnabled(false);
        okButton.setEnabled(true);
      }
    }
    else
    {
      if(keyMode==KEY_MODE_CUSTOM_PK_PASSWORD)
      {
        exportPKPasswordLbl.setEnabled(false);
        exportPKPassword.setEnabled(false);
      }
      reusePasswordCheckBox.setEnabled(false);
      encryptPrivateKeyCheckBox.setEnabled(false);
      exportedPassword.setEnabled(false);
      exportedPasswordLbl.setEnabled(false);
      exportedConfirmPassword.setEnabled(false);
      exportedConfirmPasswordLbl.setEnabled(false);
      okButton.setEnabled(true);
    }

    final BICertificateFormatHandler handler =
      BICertificateFormatHandler.getHandlerFromFormatName(exportFormatDropDown.getText(), null);
    if(handler!=null && handler.privateKeyExportRequiresPassword())
    {
      encryptPrivateKeyCheckBox.setSelected(false);
      encryptPrivateKeyCheckBox.setEnabled(false);
      exportedPassword.setEnabled(false);
      exportedPasswordLbl.setEnabled(false);
      exportedConfirmPassword.setEnabled(false);
      exportedConfirmPasswordLbl.setEnabled(false);
      if(exportPkCheckBox.getSelected())
      {
        encryptPrivateKeyCheckBox.setSelected(true);
        encryptPrivateKeyCheckBox.setEnabled(false);
        reusePasswordCheckBox.setEnabled(true);
        if(!reusePasswordCheckBox.getSelected())
        {
          exportedPassword.setEnabled(true);
          exportedPasswordLbl.setEnabled(true);
          exportedConfirmPassword.setEnabled(true);
          exportedConfirmPasswordLbl.setEnabled(true);
        }
      }
    }
    processPasswordErrorMessage();

    if(!exportPkCheckBox.getSelected() && !exportCertCheckBox.getSelected())
    {
      okButton.setEnabled(false);
    }
  }

  /**
   * This method is called when the user hits the ok button.
   */
  @Override
  public void doOkButtonPressed(BWidgetEvent event)
  {
    switch(keyMode)
    {
      case KEY_MODE_DEFAULT_PK_PASSWORD:
        closeResult = BExportResponse.make(
          exportCertCheckBox.getSelected(),
          exportPkCheckBox.getSelected(),
          BPassword.DEFAULT,
          encryptPrivateKeyCheckBox.getSelected(),
          reusePasswordCheckBox.getSelected(),
          BPassword.make(exportedPassword.getText()),
          BICertificateFormatHandler.getHandlerFromFormatName(exportFormatDropDown.getText(), null));
        break;
      case KEY_MODE_CUSTOM_PK_PASSWORD:
        closeResult = BExportResponse.make(
          exportCertCheckBox.getSelected(),
          exportPkCheckBox.getSelected(),
          BPassword.make(exportPKPassword.getText()),
          encryptPrivateKeyCheckBox.getSelected(),
          reusePasswordCheckBox.getSelected(),
          BPassword.make(exportedPassword.getText()),
          BICertificateFormatHandler.getHandlerFromFormatName(exportFormatDropDown.getText(), null));
        break;
      case KEY_MODE_NONE: // intentional fallthrough
      default:
        closeResult = BExportResponse.make(
          exportCertCheckBox.getSelected(),
          false,
          BPassword.DEFAULT,
          false,
          false,
          BPassword.DEFAULT,
          BICertificateFormatHandler.getHandlerFromFormatName(exportFormatDropDown.getText(), null));
        break;
    }
    close();
  }

  public void doCancelButtonPressed(BWidgetEvent event)
  {
    closeResult = null;
    close();
  }

  private void processPasswordErrorMessage()
  {
    boolean enable = true;
    StringJoiner error = new StringJoiner("\n");
    if(exportedPassword.getEnabled())
    {
      boolean passwordsMatch = exportedPassword.getText().equals(exportedConfirmPassword.getText());
      final AtomicReference<Localizable> messageReference = new AtomicReference<>();
      boolean passwordIsValid = BPasswordStrength.DEFAULT.isPasswordValid(exportedPassword.getText()
                                                                                          .toCharArray(),
                                                                          messageReference::set);
      if(!passwordsMatch || !passwordIsValid)
      {
        enable = false;
        if(!passwordsMatch)
        {
          error.add(lex.getText("cert.export.passwordNotConfirmed"));
        }
        if(!passwordIsValid)
        {
          error.add(messageReference.get().toString(null));
        }
      }
    }
    errorMessageLabel.setText(error.toString());
    errorMessageLabel.setVisible(!error.toString().isEmpty());
    this.setScreenSizeToPreferredSize();
    okButton.setEnabled(enable);
  }

  /**
   * Return the result of the dialog.
   *
   * @return the export choices the user made in the dialog, or null
   * if the dialog was cancelled.
   */
  public BExportResponse getResult()
  {
    return closeResult;
  }

  // Attributes.
  // --------------------------------------------------------------------------
  protected BTextDropDown exportFormatDropDown;

  protected BCheckBox exportCertCheckBox;

  protected BCheckBox exportPkCheckBox;
  protected BLabel exportPKPasswordLbl;
  protected BPasswordField exportPKPassword;

  protected BCheckBox reusePasswordCheckBox;
  protected BCheckBox encryptPrivateKeyCheckBox;
  protected BPasswordField exportedPassword;
  protected BPasswordField exportedConfirmPassword;
  protected BLabel exportedPasswordLbl;
  protected BLabel exportedConfirmPasswordLbl;
  protected BLabel errorMessageLabel;
  protected BButton cancelButton;
  protected BExportResponse closeResult = null;
  protected int keyMode = KEY_MODE_NONE;

  // Constants
  // --------------------------------------------------------------------------
  public final static int KEY_MODE_NONE = 0;
  public final static int KEY_MODE_DEFAULT_PK_PASSWORD = 1;
  public final static int KEY_MODE_CUSTOM_PK_PASSWORD = 2;

  protected static BImage pkLogo =
    BImage.make(lex.get("key.x32.icon", "module://icons/x32/lock.png"));
}
