package com.tridium.platcrypto.ui;

import java.util.concurrent.atomic.AtomicReference;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.Localizable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.user.BPasswordStrength;
import javax.baja.util.Lexicon;

/**
 * BPrivateKeyPasswordDialog asks for the password of a private key: the key store's own password
 * (the default), or one the user types, twice when it is to be confirmed.
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(name = "okButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()"),
  @NiagaraAction(name = "cancelButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
})
public class BPrivateKeyPasswordDialog
  extends BDialog
{
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void cancelButtonPressed(BWidgetEvent parameter) { invoke(cancelButtonPressed, parameter, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPrivateKeyPasswordDialog.class);

  /** Opens the dialog, the password not confirmed unless asked. */
  public static BPassword open(BWidget owner, String title, String info, boolean confirm)
  {
    // The password strength is not checked.
    return open(owner, title, info, confirm, false);
  }

  /**
   * Opens the dialog.
   *
   * @param confirm       the password is typed twice
   * @param checkStrength the password must have the default password strength
   * @return the password typed, BPassword.DEFAULT for the key store's own, or null if cancelled
   */
  public static BPassword open(BWidget owner, String title, String info, boolean confirm, boolean checkStrength)
  {
    BPrivateKeyPasswordDialog dialog = new BPrivateKeyPasswordDialog(owner, title, info, confirm, checkStrength);
    dialog.setBoundsCenteredOnOwner();
    // result is read once open returns. It stays null if the dialog closes without OK or Cancel
    // setting it.
    dialog.open();
    return dialog.result;
  }

  // The no-argument constructor builds no content and is not what open uses.
  public BPrivateKeyPasswordDialog() {}

  BPrivateKeyPasswordDialog(BWidget owner, String title, String info, boolean confirm, boolean checkStrength)
  {
    super(owner, title, true);
    this.checkStrength = checkStrength;
    BGridPane fields = new BGridPane(2);
    fields.add(null, new BLabel(LEX.getText("password.field.password")));
    fields.add(null, password);
    // The confirmation field is shown only when confirm is set; doOkButtonPressed compares against
    // it only then.
    if (confirm)
    {
      fields.add(null, new BLabel(LEX.getText("password.field.confirm")));
      fields.add(null, confirmPassword);
    }
    BGridPane body = new BGridPane(1);
    // The check box starts unchecked. OK then returns the key store's own password and ignores the
    // fields.
    body.add(null, customPassword);
    body.add(null, fields);
    body.add(null, error);
    BButton ok = new BButton(UiLexicon.bajaui().getText("dialog.ok"));
    BButton cancel = new BButton(UiLexicon.bajaui().getText("dialog.cancel"));
    linkTo(null, ok, BAbstractButton.actionPerformed, okButtonPressed);
    linkTo(null, cancel, BAbstractButton.actionPerformed, cancelButtonPressed);
    BEdgePane pane = new BEdgePane();
    pane.setTop(new BWizardHeader(null, title, info));
    pane.setCenter(body);
    pane.setBottom(new BGridPane(new BWidget[] { ok, cancel }));
    setContent(pane);
    this.confirm = confirm;
    // OK is the default button of the dialog.
    setDefaultButton(ok);
  }

  /** Closes with the password, unless it is not confirmed or too weak: that is shown instead. */
  public void doOkButtonPressed(BWidgetEvent event)
  {
    // When the check box is unchecked, anything typed in the fields is discarded.
    if (!customPassword.isSelected())
    {
      result = BPassword.DEFAULT;
      close();
      return;
    }
    String text = password.getText();
    // The strength check reports its reason through a callback. The holder takes it out of the
    // lambda so it can be shown.
    AtomicReference<Localizable> message = new AtomicReference<>();
    // The confirmation is checked before the strength, so only one message shows at a time. On
    // either error the dialog stays open with result unchanged.
    if (confirm && !text.equals(confirmPassword.getText())) error.setText(LEX.getText("cert.export.passwordNotConfirmed"));
    else if (checkStrength && !BPasswordStrength.DEFAULT.isPasswordValid(text.toCharArray(), message::set)) error.setText(message.get().toString(null));
    else
    {
      result = password.getPassword();
      close();
    }
  }

  public void doCancelButtonPressed(BWidgetEvent event)
  {
    // Cancel gives null, which differs from DEFAULT, the key store's own password.
    result = null;
    close();
  }

  private static final Lexicon LEX = Lexicon.make("platCrypto");

  final BCheckBox customPassword = new BCheckBox(LEX.getText("privateKey.password.custom"), false);
  final BPasswordField password = new BPasswordField();
  final BPasswordField confirmPassword = new BPasswordField();
  final BLabel error = new BLabel();
  private boolean confirm;
  private boolean checkStrength;
  // This is null until OK succeeds or Cancel is pressed.
  BPassword result;
}
