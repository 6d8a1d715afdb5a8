// Stand-in for the host framework: a text field with a list of texts to pick from.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextDropDown
  extends BDropDown
{
  public BTextDropDown() { this("", 20, true); }
  public BTextDropDown(boolean editable) { this("", 20, editable); }
  public BTextDropDown(String text, int visibleColumns, boolean editable)
  {
    add("editor", editor = new BTextField(text, visibleColumns, editable));
  }
  public BTextDropDown(String[] items, int visibleColumns, boolean editable) { this(java.util.Arrays.asList(items), visibleColumns, editable); }
  public BTextDropDown(java.util.Collection<String> items, int visibleColumns, boolean editable)
  {
    this(items.isEmpty() ? "" : items.iterator().next(), visibleColumns, editable);
    for (String s : items) getList().addItem(s);
  }

  public BTextField getEditor() { return editor; }
  public String getText() { return editor.getText(); }
  public void setText(String text) { editor.setText(text); }
  public boolean isEditable() { return editor.isEditable(); }
  public void setEditable(boolean editable) { editor.setEditable(editable); }
  public Object getSelectedItem() { return getList().getSelectedItem(); }

  /** A picked item's text becomes the text. */
  protected void itemPicked()
  {
    int i = getList().getSelectedIndex();
    if (i >= 0) editor.setText(getList().getItemText(i));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextDropDown.class);

  private final BTextField editor;
}
