// Stand-in for the host framework: what a manager keeps of an ord between two loads of it (the
// learn mode and the discovered rows): saved when the view is left, restored when it loads again.
package javax.baja.workbench.mgr;

public class MgrState
{
  public MgrState() {}

  protected void saveForOrd(BAbstractManager manager)
  {
    MgrLearn learn = manager.getLearn();
    if (learn != null) roots = learn.getRoots();
    learnMode = manager.getController().learnMode.isSelected();
  }

  protected void restoreForOrd(BAbstractManager manager)
  {
    MgrLearn learn = manager.getLearn();
    if (learn != null && roots != null) learn.updateRoots(roots);
    manager.getController().learnMode.setSelected(learnMode);
  }

  private Object[] roots;
  private boolean learnMode;
}
