// Stand-in for the host framework: the controller of a folder manager: its All Descendants
// toggle lists the matching components of every folder below the loaded one.
package javax.baja.workbench.mgr.folder;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;

public class FolderController
  extends MgrController
{
  public FolderController(BAbstractManager manager)
  {
    super(manager);
    allDescendants = new MgrToggleCommand(manager, "All Descendants")
    {
      public void setSelected(boolean selected)
      {
        super.setSelected(selected);
        if (manager.getModel().getTarget() != null) manager.getModel().reload();
      }
    };
  }

  protected IMgrCommand[] makeCommands() { return append(super.makeCommands(), new IMgrCommand[] { allDescendants }); }

  public boolean isAllDescendants() { return allDescendants.isSelected(); }

  public final MgrToggleCommand allDescendants;
}
