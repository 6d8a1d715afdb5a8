package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.KeyPurpose;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

import org.bouncycastle.asn1.x509.KeyUsage;

/**
 * BSelfSignedDialog asks for what a new self-signed certificate is made of: alias, subject,
 * validity, key size, purpose, alternative names, key usages (none checked: those of the purpose)
 * and the password of its private key. OK reads the choices into keySize, keyPurpose and
 * pkPassword and closes the dialog.
 */
@NiagaraType
@NiagaraActions({
  @NiagaraAction(name = "okButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()"),
  @NiagaraAction(name = "cancelButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
})
public class BSelfSignedDialog
  extends BDialog
{
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void cancelButtonPressed(BWidgetEvent parameter) { invoke(cancelButtonPressed, parameter, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSelfSignedDialog.class);

  // No owner, and the lexicon's title.
  public BSelfSignedDialog()
  {
    this(null, null);
  }

  /** A title of null is the dialog's own. */
  public BSelfSignedDialog(BWidget owner, String title)
  {
    super(owner, title == null ? lex.getText("cert.selfSigned.dialog.title") : title, true);
    BGridPane fields = new BGridPane(2);
    field(fields, "cert.field.alias", alias);
    field(fields, "cert.field.commonName", commonName);
    field(fields, "cert.field.organizationalUnit", organizationalUnit);
    field(fields, "cert.field.organization", organization);
    field(fields, "cert.field.locality", locality);
    field(fields, "cert.field.stateProvince", stateProvince);
    field(fields, "cert.field.countryCode", countryCode);
    field(fields, "cert.field.notBefore", notBefore);
    field(fields, "cert.field.notAfter", notAfter);
    field(fields, "cert.field.keySize", new BGridPane(new BWidget[] { keySize1024, keySize2048, keySize3072, keySize4096 }));
    field(fields, "cert.field.purpose", new BGridPane(new BWidget[] { serverCert, clientCert, caCert, codeSigningCert }));
    field(fields, "cert.field.alternativeServerName", alternativeServerName);
    field(fields, "cert.field.alternativeUri", alternativeUri);
    field(fields, "cert.field.emailAddress", emailAddress);
    BGridPane usages = new BGridPane(3);
    for (BCheckBox box : keyUsages) usages.add(null, box);
    field(fields, "cert.field.keyUsage", usages);

    BButton ok = new BButton(UiLexicon.bajaui().getText("dialog.ok"));
    BButton cancel = new BButton(UiLexicon.bajaui().getText("dialog.cancel"));
    // Pressing a button invokes its action, which runs doOkButtonPressed or doCancelButtonPressed.
    linkTo(null, ok, BAbstractButton.actionPerformed, okButtonPressed);
    linkTo(null, cancel, BAbstractButton.actionPerformed, cancelButtonPressed);
    BEdgePane pane = new BEdgePane();
    pane.setTop(buildHeader());
    pane.setCenter(fields);
    pane.setBottom(new BGridPane(new BWidget[] { ok, cancel }));
    setContent(pane);
    // OK is the default button.
    setDefaultButton(ok);
  }

  private static void field(BGridPane pane, String key, BWidget editor)
  {
    pane.add(null, new BLabel(lex.getText(key)));
    pane.add(null, editor);
  }

  // The header always shows the lexicon title, even when the constructor was given a title of its
  // own.
  protected BWidget buildHeader()
  {
    return new BWizardHeader(null, lex.getText("cert.selfSigned.dialog.title"), lex.getText("cert.selfSigned.dialog.info"));
  }

////////////////////////////////////////////////////////////////
// Key usages
////////////////////////////////////////////////////////////////

  /** The key usage bits checked (X.509 KeyUsage flags); 0 when none is. */
  public int getKeyUsage()
  {
    int bits = 0;
    // The bits are index-aligned with keyUsages. For example, digitalSignature (1<<7 = 128) and
    // keyCertSign (1<<2 = 4) checked give 132.
    for (int i = 0; i < keyUsages.length; i++) if (keyUsages[i].isSelected()) bits |= KEY_USAGE_BITS[i];
    return bits;
  }

  public void setKeyUsages(int bits)
  {
    // Bits outside the nine flags are ignored, and 0 unchecks every box.
    for (int i = 0; i < keyUsages.length; i++) keyUsages[i].setSelected((bits & KEY_USAGE_BITS[i]) != 0);
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void doOkButtonPressed(BWidgetEvent event)
    throws Exception
  {
    // Falls back to 2048 when none of 1024, 3072 or 4096 is selected, matching the button selected
    // at construction.
    keySize = keySize1024.isSelected() ? 1024 : keySize3072.isSelected() ? 3072 : keySize4096.isSelected() ? 4096 : 2048;
    // Falls back to SERVER_CERT when client, CA and code signing are all unselected.
    keyPurpose = clientCert.isSelected() ? KeyPurpose.CLIENT_CERT : caCert.isSelected() ? KeyPurpose.CA_CERT
      : codeSigningCert.isSelected() ? KeyPurpose.CODE_SIGNING_CERT : KeyPurpose.SERVER_CERT;
    // The password dialog opens only after keySize and keyPurpose are read. If open throws, close
    // is skipped and this dialog stays open with those two fields already set.
    pkPassword = BPrivateKeyPasswordDialog.open(this, lex.getText("cert.privateKey.dialog.title"),
      lex.getText("cert.privateKey.dialog.info"), true, true);
    close();
  }

  public void doCancelButtonPressed(BWidgetEvent event)
  {
    close();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  protected static final Lexicon lex = Lexicon.make("platCrypto");
  // Both arrays must keep the same length and order. keyUsages is sized by the names, so a shorter
  // bits array throws ArrayIndexOutOfBoundsException in getKeyUsage and setKeyUsages.
  private static final String[] KEY_USAGE_NAMES = { "digitalSignature", "nonRepudiation", "keyEncipherment",
    "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };
  private static final int[] KEY_USAGE_BITS = { KeyUsage.digitalSignature, KeyUsage.nonRepudiation, KeyUsage.keyEncipherment,
    KeyUsage.dataEncipherment, KeyUsage.keyAgreement, KeyUsage.keyCertSign, KeyUsage.cRLSign, KeyUsage.encipherOnly, KeyUsage.decipherOnly };

  // Each group makes its radio buttons exclusive, so at most one key size and one purpose is on.
  private final ToggleCommandGroup<ToggleCommand> sizes = new ToggleCommandGroup<>();
  private final ToggleCommandGroup<ToggleCommand> purposes = new ToggleCommandGroup<>();

  protected final BTextField alias = new BTextField();
  protected final BTextField commonName = new BTextField();
  protected final BTextField organizationalUnit = new BTextField();
  protected final BTextField organization = new BTextField();
  protected final BTextField locality = new BTextField();
  protected final BTextField stateProvince = new BTextField();
  protected final BTextField countryCode = new BTextField("", 2);
  protected final BWbFieldEditor notBefore = BWbFieldEditor.makeFor(BAbsTime.now());
  // Defaults to 365 days (31,536,000,000 ms) after construction. The two now() calls are separate,
  // so notBefore and notAfter can differ by a few extra milliseconds.
  protected final BWbFieldEditor notAfter = BWbFieldEditor.makeFor(BAbsTime.make(BAbsTime.now().getMillis() + 365L * 24 * 60 * 60 * 1000));
  protected final BRadioButton keySize1024 = new BRadioButton(sizes, "1024", false);
  protected final BRadioButton keySize2048 = new BRadioButton(sizes, "2048", true);
  protected final BRadioButton keySize3072 = new BRadioButton(sizes, "3072", false);
  protected final BRadioButton keySize4096 = new BRadioButton(sizes, "4096", false);
  protected final BRadioButton serverCert = new BRadioButton(purposes, lex.getText("cert.purpose.server"), true);
  protected final BRadioButton clientCert = new BRadioButton(purposes, lex.getText("cert.purpose.client"), false);
  protected final BRadioButton caCert = new BRadioButton(purposes, lex.getText("cert.purpose.ca"), false);
  protected final BRadioButton codeSigningCert = new BRadioButton(purposes, lex.getText("cert.purpose.codeSigning"), false);
  protected final BTextField alternativeServerName = new BTextField();
  protected final BTextField alternativeUri = new BTextField();
  protected final BTextField emailAddress = new BTextField();
  protected final BCheckBox[] keyUsages = new BCheckBox[KEY_USAGE_NAMES.length];
  {
    // Field initializers and this block run before the constructor body, so the boxes exist when
    // the constructor adds them to the grid.
    for (int i = 0; i < keyUsages.length; i++) keyUsages[i] = new BCheckBox(KEY_USAGE_NAMES[i], false);
  }

  /** What OK read from the dialog. */
  protected int keySize = 2048;
  protected KeyPurpose keyPurpose = KeyPurpose.SERVER_CERT;
  protected BPassword pkPassword;
}
