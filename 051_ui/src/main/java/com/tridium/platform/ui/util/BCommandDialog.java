package com.tridium.platform.ui.util;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraTopic;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

/**
 * This class combines a content widget with a panel of command buttons.
 * If you only have simple content such as a label or text field, you
 * can use the {@code BDialog} utility.  For more complex content such
 * as wizards, a {@code BCommandDialog} may be more applicable.
 */
@NiagaraType
@NiagaraTopic(
        name = "buttonPressed"

)
public class BCommandDialog
        extends BDialog
{
/*+ ------------------------------------------------------------------------ +*
 *+                       Generated Code                                    +*
 *+- ----------------------------------------------------------------------- +*/

//region

//  <editor-fold defaultstate="collapsed" desc=" Generated Code ">

////////////////////////////////////////////////////////////////
// Topic "buttonPressed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code buttonPressed} topic.
   * @see #fireButtonPressed
   */
  @Generated()
  public static final Topic buttonPressed = newTopic(0, null);

  /**
   * Fire an event for the {@code buttonPressed} topic.
   * @see #buttonPressed
   */
  @Generated()
  public void fireButtonPressed(BValue event) { fire(buttonPressed, event, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated()
  public Type getType() { return TYPE; }
  @Generated()
  public static final Type TYPE = Sys.loadType(BCommandDialog.class);

  //</editor-fold>

//endregion

  private DialogCommand[] commands; // store away, to allow replacement
  private BButton[] buttons;        // store away, to track commands

  protected BCommandDialog(BWidget owner, String title, boolean modal, BWidget content,
                           DialogCommand[] commands, BImage icon)
  {
    this(owner, title, modal, content, commands, icon, null, null);
  }

  protected BCommandDialog(BWidget owner, String title,
                           boolean modal, BWidget content, DialogCommand[] commands,
                           BImage icon, BInsets buttonInsets, BInsets contentInsets)
  {
    super(owner, title, modal);
    BWidget contentWithIcon = content;
    if (icon != null)
      contentWithIcon = new BEdgePane(null, null, new BLabel(icon), null, content);

    BGridPane buttonPane = new BGridPane(commands.length);
    buttonPane.setUniformColumnWidth(true);
    buttonPane.setColumnAlign(BHalign.fill);

    this.commands = commands;

    // add the button commands we're given
    BButton def = null;
    buttons = new BButton[commands.length];
    for(int i = 0; i < commands.length; i++)
    {
      commands[i].setDialog(this);
      buttonPane.add("button?", buttons[i] = new BButton(commands[i]));

      // link the button's action event to our dialog's buttonPressed event
      // for easier processing
      linkTo("lkButton?", buttons[i], BButton.actionPerformed, buttonPressed);

      // determine the default button for this dialog: an OK command
      // always wins; otherwise the first CLOSE or CANCEL command
      if (commands[i].getResult() == OK)
        def = buttons[i];
      else if (def == null && commands[i].getResult() == CLOSE)
        def = buttons[i];
      else if (def == null && commands[i].getResult() == CANCEL)
        def = buttons[i];
    }

    setContent(
            new BEdgePane(null,
                    new BBorderPane(
                            buttonPane,
                            (buttonInsets != null) ? buttonInsets : BInsets.make(0, 4, 4, 4)
                    ),
                    null, null,
                    new BBorderPane(
                            contentWithIcon,
                            (contentInsets != null) ? contentInsets : BInsets.make(4, 4, 4, 4)
                    )
            ));

    if (def != null)
      setDefaultButton(def);
  }

  public BCommandDialog()
  {
  }

  public static int open(BWidget parent, String title, Object content, int buttons)
  {
    return open(parent, title, content, DialogCommand.make(parent, buttons));
  }

  public static int open(BWidget parent, String title, Object content, DialogCommand[] commands)
  {
    return open(parent, title, content, commands, null, null, null);
  }

  public static int open(BWidget parent, String title, Object content, int buttons, BImage icon)
  {
    return open(parent, title, content, DialogCommand.make(parent, buttons), icon, null, null);
  }

  public static int open(BWidget parent, String title, Object content,
                         DialogCommand[] commands, BImage icon)
  {
    return open(parent, title, content, commands, icon, null, null);
  }

  public static int open(BWidget parent, String title,
                         Object content, DialogCommand[] commands, BImage icon,
                         BInsets buttonInsets, BInsets contentInsets)
  {
    BCommandDialog dialog = make(parent, title, true, content, commands, icon, buttonInsets, contentInsets);
    dialog.setBoundsCenteredOnOwner();
    dialog.open();

    // if the content is a widget, remove it from its parent
    if (content instanceof BWidget)
    {
      BWidget w = (BWidget)content;
      if (w.getPropertyInParent() != null && w.getParentWidget() != null)
      {
        BWidget wp = w.getParentWidget();
        wp.set(w.getPropertyInParent(), new BNullWidget());
      }
    }

    return dialog.getResult();
  }

  /**
   * Make a dialog.
   *
   * @param parent  the parent who will own the dialog
   * @param title   the dialog title bar text
   * @param content a BWidget, or any other object shown as a label
   * @param commands commands to assign to buttons
   * @param icon    the icon to display on the left (or null)
   */
  public static BCommandDialog make(BWidget parent, String title,
                                    boolean modal, Object content, DialogCommand[] commands, BImage icon)
  {
    return make(parent, title, modal, content, commands, icon, null, null);
  }

  /**
   * Construct a dialog with a list of buttons
   *
   * @param parent  the parent who will own the dialog
   * @param title   the dialog title bar text
   * @param content a BWidget, or any other object shown as a label
   * @param commands commands to assign to buttons
   * @param icon    the icon to display on the left (or null)
   * @param buttonInsets to use for the buttonPane
   * @param contentInsets to use for the contentPane
   */
  public static BCommandDialog make(BWidget parent, String title,
                                    boolean modal, Object content, DialogCommand[] commands,
                                    BImage icon, BInsets buttonInsets, BInsets contentInsets)
  {
    BWidget c;
    if (content instanceof BWidget)
      c = (BWidget)content;
    else
      c = new BLabel(String.valueOf(content), BHalign.left);
    return new BCommandDialog(parent, title, modal, c, commands, icon, buttonInsets, contentInsets);
  }

  /**
   * Result code of a close command.
   */
  public static final int CLOSE = 16;

  /**
   * Get the result of the command that closed the dialog.  If the user
   * did not press any button then the result is -1.
   *
   * @return the result
   */
  public int getResult()
  {
    return (closingCommand == null) ? -1 : closingCommand.getResult();
  }

  /**
   * Replace an existing command/button with a new command/button.  This
   * is useful for cases where a wizard dialog is interested in replacing
   * generic buttons with context specific prev/next buttons, etc.
   * @param index the index (0-based, left-to-right) to replace
   * @param command   the new command to replace
   */
  public void replaceCommand(int index, DialogCommand command)
  {
    commands[index] = command;
    buttons[index].setCommand(command, true, false);
    commands[index].setDialog(this);
  }

  /**
   * This should be the only way a command in the dialog closes
   * the dialog.
   * @param closingCommand the closing command
   */
  public void close(DialogCommand closingCommand)
  {
    this.closingCommand = closingCommand;
    close();
  }

  /**
   * Get the button command for a result (e.g. BDialog.OK).  If a
   * button doesn't exist, then return null.
   * @param result the result code of the command to return
   * @return the command matching/representing the specified result
   */
  public Command getButtonCommand(int result)
  {
    for(int i = 0; i < commands.length; i++)
      if (commands[i].getResult() == result)
        return commands[i];
    return null;
  }

  /**
   * This callback is invoked when the user tries to close the
   * dialog using the window's title bar close button.
   */
  public void windowClosing(BWindowEvent event)
  {
    // invoke the first command found for the results CANCEL, OK, CLOSE, NO, YES
    // (in that order), if any
    Command c = getButtonCommand(CANCEL);
    if (c == null) c = getButtonCommand(OK);
    if (c == null) c = getButtonCommand(CLOSE);
    if (c == null) c = getButtonCommand(NO);
    if (c == null) c = getButtonCommand(YES);
    if (c != null) c.invoke();
  }

  private DialogCommand closingCommand = null;
}
