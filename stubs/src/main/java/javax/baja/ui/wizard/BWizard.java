// Stand-in for the host framework: the dialog of a wizard model, with back, next, finish and
// cancel (each enabled by the model) that run the model's steps.
package javax.baja.ui.wizard;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BWizard
  extends BDialog
{
  /** Opens a wizard on the model: the model's init() shows its first step. */
  public static BWizard open(BWidget owner, WizardModel model)
  {
    BWizard w = new BWizard(owner, model);
    model.init();
    w.open();
    return w;
  }

  public BWizard() {}
  public BWizard(BWidget owner, WizardModel model)
  {
    super(owner, model.getTitle());
    this.model = model;
    model.wizard = this;
  }

  public WizardModel getModel() { return model; }

  public boolean isBackEnabled() { return back; }
  public void setBackEnabled(boolean v) { back = v; }
  public boolean isNextEnabled() { return next; }
  public void setNextEnabled(boolean v) { next = v; }
  public boolean isFinishEnabled() { return finish; }
  public void setFinishEnabled(boolean v) { finish = v; }
  public void setNextAsDefault() { defaultButton = WizardModel.NEXT; }
  public void setFinishAsDefault() { defaultButton = WizardModel.FINISH; }
  public int getDefaultButtonMask() { return defaultButton; }

  public void enterBusy() { busy++; }
  public void exitBusy() { if (busy > 0) busy--; }
  public boolean isBusy() { return busy > 0; }

  /** The buttons: each runs its step when enabled. */
  public void doBack() { if (back) model.back(); }
  public void doNext() { if (next) model.next(); }
  public void doFinish() { if (finish && model.finish()) close(); }
  public void doCancel() { if (model.cancel()) close(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWizard.class);

  private WizardModel model;
  private boolean back, next, finish;
  private int defaultButton;
  private int busy;
}
