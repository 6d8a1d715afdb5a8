// Stand-in for the host framework: the model of a manager of a folder tree: the folders are rows
// too, and New Folder makes folders of getFolderType().
package javax.baja.workbench.mgr.folder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrModel;

public class FolderModel
  extends MgrModel
{
  public FolderModel(BAbstractManager manager) { super(manager); }

  public Type getFolderType() { return BFolder.TYPE; }

  /** The included types, and the folders. */
  public boolean accept(BComponent component)
  {
    return super.accept(component) || (getFolderType() != null && component.getType().is(getFolderType()));
  }
}
