package com.tridium.provisioningNiagara.ui;

import javax.baja.batchJob.BJobStep;
import javax.baja.gx.BInsets;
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
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.ui.wizard.BWizardHeader;
import javax.baja.util.Lexicon;

/**
 * The dialog that makes or edits a provisioning job step: a header, the body of the subclass and
 * OK and Cancel. OK is the subclass's: it sets the result (the step) and closes; Cancel closes
 * without one.
 */
@NiagaraType
@NiagaraAction(name = "okButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
@NiagaraAction(name = "cancelButtonPressed", parameterType = "BWidgetEvent", defaultValue = "new BWidgetEvent()")
public abstract class BProvisioningStepDialog
  extends BDialog
{
  /**
   * Both actions are fired by links from the buttons, so subclasses act by overriding
   * doOkButtonPressed, not by listening on a button.
   */
  public static final Action okButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void okButtonPressed(BWidgetEvent parameter) { invoke(okButtonPressed, parameter, null); }

  public static final Action cancelButtonPressed = newAction(0, new BWidgetEvent(), null);
  public void cancelButtonPressed(BWidgetEvent parameter) { invoke(cancelButtonPressed, parameter, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProvisioningStepDialog.class);

  /**
   * This builds no title and no widgets. Only the owner constructor lays out the dialog.
   */
  protected BProvisioningStepDialog() {}

  /** The title and header are the lexicon's "&lt;TypeName&gt;.title" and ".description". */
  protected BProvisioningStepDialog(BWidget owner)
  {
    super(owner, null, true);
    String name = getType().getTypeName();
    setTitle(LEX.getText(name + ".title"));
    BButton ok = new BButton(UiLexicon.bajaui().getText("dialog.ok"));
    BButton cancel = new BButton(UiLexicon.bajaui().getText("dialog.cancel"));
    // The buttons' actionPerformed topics are linked to this dialog's actions.
    linkTo(null, ok, BAbstractButton.actionPerformed, okButtonPressed);
    linkTo(null, cancel, BAbstractButton.actionPerformed, cancelButtonPressed);
    BGridPane buttons = new BGridPane(2);
    buttons.setUniformColumnWidth(true);
    buttons.add(null, ok);
    buttons.add(null, cancel);
    // buildBody is called here, before a subclass's constructor body runs, so it must not use
    // fields the subclass sets there.
    setContent(new BEdgePane(new BWizardHeader(null, getTitle(), LEX.getText(name + ".description")), null,
      new BBorderPane(buttons, INSETS), null, buildBody()));
    setDefaultButton(ok);
  }

  /** The widgets of the step's settings. */
  protected abstract BWidget buildBody();

  /**
   * The subclass must set result and call close itself. Nothing else closes the dialog on OK.
   */
  public abstract void doOkButtonPressed(BWidgetEvent event) throws Exception;

  public void doCancelButtonPressed(BWidgetEvent event)
  {
    // This is cleared so that a cancel after an earlier OK still reports null.
    result = null;
    close();
  }

  /** The step made, or null when the dialog was cancelled. */
  public BJobStep getResult() { return result; }

  /** Shows the lexicon's text of the key as an error. */
  protected void showErrorDialog(String lexKey)
  {
    BDialog.error(this, getTitle(), LEX.getText(lexKey));
  }

  public static final Lexicon LEX = Lexicon.make("provisioningNiagara");
  protected static final BInsets INSETS = BInsets.make(7);

  protected BJobStep result;
}
