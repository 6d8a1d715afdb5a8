// Stand-in for the host framework: a manager of the components of a folder tree.
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public class BFolderManager
  extends BAbstractManager
{
  public BFolderManager() {}

  protected MgrModel makeModel() { return new FolderModel(this); }
  protected MgrController makeController() { return new FolderController(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFolderManager.class);
}
