// Stand-in for the host framework: a dialog window. Nothing is shown: open() returns at once,
// and the static dialogs return the answer a user who closes them gives (CANCEL, NO, or OK for a
// plain message; null for a prompt) unless a test set another through setAnswer/setPromptAnswer.
// Messages and errors are printed to standard error.
package javax.baja.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDialog
  extends BWidgetShell
{
  public static final int OK = 1;
  public static final int CANCEL = 2;
  public static final int OK_CANCEL = OK | CANCEL;
  public static final int YES = 4;
  public static final int NO = 8;
  public static final int YES_NO = YES | NO;
  public static final int YES_NO_CANCEL = YES | NO | CANCEL;
  public static final int ok = OK;
  public static final int cancel = CANCEL;
  public static final int okCancel = OK_CANCEL;
  public static final int yes = YES;
  public static final int no = NO;
  public static final int yesNo = YES_NO;
  public static final int yesNoCancel = YES_NO_CANCEL;

  public static final BImage INFO_ICON = BImage.make("module://icons/x32/info.png");
  public static final BImage WARNING_ICON = BImage.make("module://icons/x32/warning.png");
  public static final BImage ERROR_ICON = BImage.make("module://icons/x32/error.png");
  public static final BImage QUESTION_ICON = BImage.make("module://icons/x32/question.png");

  public BDialog() {}
  public BDialog(BWidget owner, String title) { this(owner, title, true); }
  public BDialog(BWidget owner, String title, boolean modal)
  {
    this.owner = owner;
    this.modal = modal;
    setTitle(title);
  }
  public BDialog(BWidget owner, String title, boolean modal, BWidget content)
  {
    this(owner, title, modal);
    setContent(content);
  }

  public BWidget getOwner() { return owner; }
  public boolean isModal() { return modal; }
  public void setModal(boolean modal) { this.modal = modal; }

  /**
   * Both are empty here because nothing is shown, so no bounds change.
   */
  public void setBoundsCenteredOnOwner() {}
  public void setBoundsCenteredOnScreen() {}
  public void setDefaultButton(BButton button) { defaultButton = button; }
  public BButton getDefaultButton() { return defaultButton; }

////////////////////////////////////////////////////////////////
// The static dialogs
////////////////////////////////////////////////////////////////

  /** Test hook: the button the next dialogs answer with; 0 restores the default answers. */
  public static void setAnswer(int button) { answer = button; }
  /** Test hook: the text the next prompts answer with; null is a cancelled prompt. */
  public static void setPromptAnswer(String text) { promptAnswer = text; }

  /** The button a dialog of these buttons answers with. */
  static int answer(int buttons)
  {
    // A set answer wins even when the dialog lacks that button, so setAnswer(YES) makes an OK-only
    // message return YES; a real dialog can return only one of its own buttons.
    if (answer != 0) return answer;
    if ((buttons & CANCEL) != 0) return CANCEL;
    if ((buttons & NO) != 0) return NO;
    return OK;
  }

  public static int open(BWidget owner, String title, Object content, int buttons) { return open(owner, title, content, buttons, null); }

  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon)
  {
    print(title, content);
    return answer(buttons);
  }

  /**
   * The default button is ignored here, and the answer still comes from answer().
   */
  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon, int defaultButton) { return open(owner, title, content, buttons, icon); }
  /** With the text of a details section (null: none). */
  public static int open(BWidget owner, String title, Object content, int buttons, BImage icon, String details) { return open(owner, title, content, buttons, icon); }

  public static int confirm(BWidget owner, Object message) { return confirm(owner, "", message); }
  public static int confirm(BWidget owner, String title, Object message) { return open(owner, title, message, YES_NO, QUESTION_ICON); }
  public static int confirm(BWidget owner, String title, Object message, int buttons) { return open(owner, title, message, buttons, QUESTION_ICON); }

  public static String prompt(BWidget owner, String title, String text, int columns)
  {
    print(title, text);
    // No user types here. With no answer set, a prompt returns promptAnswer, which stays null
    // until a test sets it. A set answer other than OK or YES gives null even when promptAnswer is
    // set.
    return answer != 0 && answer != OK && answer != YES ? null : promptAnswer;
  }
  public static String prompt(BWidget owner, String title, String text) { return prompt(owner, title, text, 40); }

  public static int message(BWidget owner, Object message) { return message(owner, "", message); }
  public static int message(BWidget owner, String title, Object message) { return open(owner, title, message, OK, INFO_ICON); }
  public static int info(BWidget owner, Object message) { return message(owner, "", message); }
  public static int info(BWidget owner, String title, Object message) { return message(owner, title, message); }
  public static int warning(BWidget owner, Object message) { return warning(owner, "", message); }
  public static int warning(BWidget owner, String title, Object message) { return open(owner, title, message, OK, WARNING_ICON); }

  public static int error(BWidget owner, Object message) { return error(owner, "", message); }
  public static int error(BWidget owner, String title, Object message) { return error(owner, title, message, message instanceof Throwable ? (Throwable)message : null); }
  public static int error(BWidget owner, String title, Object message, Throwable cause)
  {
    // The cause is printed here instead of being shown, and the call returns OK without waiting.
    print(title, message instanceof Throwable ? String.valueOf(message) : message);
    if (cause != null) cause.printStackTrace();
    return OK;
  }

  /** One line: the title and the message (a widget's text, or its type). */
  private static void print(String title, Object content)
  {
    String s = content instanceof BWidget ? text((BWidget)content) : String.valueOf(content);
    System.err.println("[dialog] " + (title == null || title.isEmpty() ? "" : title + ": ") + s);
  }

  private static String text(BWidget w)
  {
    try
    {
      Object t = w.getClass().getMethod("getText").invoke(w);
      if (t != null && !t.toString().isEmpty()) return t.toString();
    }
    catch (Exception ignore) {}
    return w.getType().toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDialog.class);

  private static volatile int answer;
  private static volatile String promptAnswer;

  private BWidget owner;
  private boolean modal = true;
  private BButton defaultButton;
}
