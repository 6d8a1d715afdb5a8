// Stand-in for the host framework: the steps of a wizard: init shows the first step, next and back
// move between steps (update shows a step and enables its buttons), finish ends it.
package javax.baja.ui.wizard;

import javax.baja.gx.Size;
import javax.baja.ui.BWidget;

public abstract class WizardModel
{
  public static final int BACK = 1;
  public static final int NEXT = 2;
  public static final int FINISH = 4;
  public static final int CANCEL = 8;

  public BWizard getWizard() { return wizard; }

  public abstract String getTitle();
  public Size getPreferredSizeOfSteps() { return new Size(400, 300); }

  public abstract void init();
  public void next() {}
  public void back() {}
  /** True when the wizard may close. */
  public boolean finish() { return true; }
  /** True when the wizard may close. */
  public boolean cancel() { return true; }

  /** Shows a step and enables the buttons of the mask (BACK, NEXT, FINISH). */
  public void update(BWidget content, int buttons)
  {
    if (wizard == null) return;
    wizard.setContent(content);
    update(buttons);
  }

  /** Enables the buttons of the mask on the step shown. */
  public void update(int buttons)
  {
    if (wizard == null) return;
    wizard.setBackEnabled((buttons & BACK) != 0);
    wizard.setNextEnabled((buttons & NEXT) != 0);
    wizard.setFinishEnabled((buttons & FINISH) != 0);
  }

  BWizard wizard;
}
