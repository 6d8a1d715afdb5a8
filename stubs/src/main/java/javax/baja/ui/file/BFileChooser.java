// Stand-in for the host framework: a dialog that picks a file to open or save. Nothing is shown:
// show() answers as a user who cancels (null), unless a test set the ord it answers with.
package javax.baja.ui.file;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.space.BSpace;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BFileChooser
  extends BDialog
{
  public static BFileChooser makeOpen(BWidget owner) { return new BFileChooser(owner, false); }
  public static BFileChooser makeSave(BWidget owner) { return new BFileChooser(owner, true); }

  /** Test hook: the ord the next choosers answer with; null is a cancelled chooser. */
  public static void setAnswer(BOrd ord) { answer = ord; }

  public BFileChooser() {}
  protected BFileChooser(BWidget owner, boolean save)
  {
    super(owner, "");
    this.save = save;
  }

  public boolean isSave() { return save; }
  public void addFilter(IFileFilter filter) { filters.add(filter); }
  public void addFilters(IFileFilter[] filters) { for (IFileFilter f : filters) addFilter(f); }
  public IFileFilter[] getFilters() { return filters.toArray(new IFileFilter[0]); }
  public BOrd getCurrentDirectory() { return currentDirectory; }
  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }
  public void setCreateFileOnSave(boolean v) { createFileOnSave = v; }
  public void setUpdateFilenameExtensionFromFilter(boolean v) { updateExtension = v; }
  public void setSpaces(BSpace[] spaces) { this.spaces = spaces; }
  public void setDefaultFileName(String name) { defaultFileName = name; }
  public String getDefaultFileName() { return defaultFileName; }

  /** The picked file's ord, or null when cancelled; a save chooser makes a new file (createFileOnSave). */
  public BOrd show()
  {
    open();
    BOrd ord = answer;
    if (save && createFileOnSave && ord != null && ord.toString().startsWith("file:"))
      javax.baja.file.BFileSystem.INSTANCE.makeFile(new javax.baja.file.FilePath(ord.toString().substring(5)));
    return ord;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  private static volatile BOrd answer;

  private boolean save;
  private final List<IFileFilter> filters = new ArrayList<>();
  private BOrd currentDirectory = BOrd.NULL;
  private boolean createFileOnSave = true;
  private boolean updateExtension;
  private BSpace[] spaces = new BSpace[0];
  private String defaultFileName = "";
}
