package com.tridium.platcrypto.ui;

import com.tridium.crypto.core.cert.NX509Certificate;

import javax.baja.gx.BImage;
import javax.baja.gx.Size;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;

/**
 * BCertViewDialog is the base of the dialogs that show a certificate: a header, the fields of the
 * certificate and the buttons. A subclass sets the certificate and then the content, built by
 * buildDialog().
 */
@NiagaraType
@NiagaraAction(name = "okButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
public class BCertViewDialog
  extends BDialog
{
  /**
   * The OK button's actionPerformed is linked to this action in buildButtons, so pressing it runs
   * doOkButtonPressed.
   */
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);

  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCertViewDialog.class);

  public BCertViewDialog() {}

  protected BCertViewDialog(BWidget parent, String title)
  {
    super(parent, title, true);
  }

////////////////////////////////////////////////////////////////
// Layout
////////////////////////////////////////////////////////////////

  /** The header, the certificate's fields and the buttons. */
  protected BWidget buildDialog()
    throws Exception
  {
    BEdgePane pane = new BEdgePane();
    // The header goes on top, the bordered body in the centre and the buttons at the bottom. The
    // body has a 7-pixel margin on each side.
    pane.setTop(buildHeader());
    pane.setCenter(new BBorderPane(buildBody(), 7, 7, 7, 7));
    pane.setBottom(buildButtons());
    return pane;
  }

  protected BWidget buildHeader()
  {
    // This reads cert, so a subclass must set cert before buildDialog runs; otherwise this throws
    // a NullPointerException.
    return new BWizardHeader(logo, cert.getSubject(), "");
  }

  /** The fields of the certificate in a scroll pane of the view size. */
  protected BWidget buildBody()
  {
    BScrollPane body = new BScrollPane(buildProperties());
    Size size = getCertViewSize();
    // The scroll pane takes the view size, by default 450 by 300. A subclass changes it by
    // overriding getCertViewSize.
    body.setPreferredSize(size.width(), size.height());
    return body;
  }

  protected BWidget buildProperties()
  {
    return new BX509CertificatePane(cert, null, null);
  }

  protected Size getCertViewSize()
  {
    return new Size(450, 300);
  }

  protected BWidget buildButtons()
  {
    // okButton stays null until buildButtons runs.
    okButton = new BButton(UiLexicon.bajaui().getText("dialog.ok"));
    linkTo(null, okButton, BAbstractButton.actionPerformed, okButtonPressed);
    return new BBorderPane(okButton, 7, 7, 10, 7);
  }

////////////////////////////////////////////////////////////////
// Actions
////////////////////////////////////////////////////////////////

  public void doOkButtonPressed(BWidgetEvent event)
  {
    close();
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  protected static final Lexicon lex = Lexicon.make("platCrypto");
  /**
   * The icon path comes from the lexicon, falling back to the module's certificate icon. It is
   * static and shared by every dialog.
   */
  protected static BImage logo = BImage.make(lex.get("cert.x32.icon", "module://icons/x32/certificate.png"));

  protected NX509Certificate cert;
  protected BButton okButton;
}
