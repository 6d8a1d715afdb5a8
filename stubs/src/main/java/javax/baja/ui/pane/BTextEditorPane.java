// Stand-in for the host framework: a text editor of some rows and columns, in a scroll pane.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

public class BTextEditorPane
  extends BPane
{
  public static final Property editor = newProperty(0, new BTextEditor(), null);

  public BTextEditorPane() {}
  public BTextEditorPane(BTextEditor editor) { setEditor(editor); }
  public BTextEditorPane(String text, int rows, int columns) { this(text, rows, columns, true); }
  public BTextEditorPane(String text, int rows, int columns, boolean editable)
  {
    setEditor(new BTextEditor(text, editable));
    this.rows = rows;
    this.columns = columns;
  }
  public BTextEditorPane(BTextEditor editor, int rows, int columns) { setEditor(editor); this.rows = rows; this.columns = columns; }

  public BTextEditor getEditor() { return (BTextEditor)get(editor); }
  public void setEditor(BTextEditor v) { set(editor, v, null); }
  public String getText() { return getEditor().getText(); }
  public void setText(String text) { getEditor().setText(text); }
  public int getRows() { return rows; }
  public int getColumns() { return columns; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextEditorPane.class);

  private int rows = 8, columns = 40;
}
