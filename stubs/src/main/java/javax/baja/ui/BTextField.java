// Stand-in for the host framework: a one line text editor of a number of visible columns.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

public class BTextField
  extends BTextEditor
{
  public BTextField() { this("", 20, true); }
  public BTextField(String text) { this(text, 20, true); }
  public BTextField(String text, int visibleColumns) { this(text, visibleColumns, true); }
  public BTextField(String text, int visibleColumns, boolean editable)
  {
    super(text, editable);
    this.visibleColumns = visibleColumns;
  }

  public int getVisibleColumns() { return visibleColumns; }
  public void setVisibleColumns(int visibleColumns) { this.visibleColumns = visibleColumns; }

  public boolean isMultiLine() { return false; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextField.class);

  private int visibleColumns;
}
