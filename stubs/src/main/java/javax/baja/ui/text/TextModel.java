// Stand-in for the host framework: the text of a text editor; textModified() runs on each change.
package javax.baja.ui.text;

public class TextModel
{
  public TextModel() {}
  public TextModel(String modelText) { this.modelText = modelText == null ? "" : modelText; }

  public String getText() { return modelText; }

  public void setText(String modelText)
  {
    this.modelText = modelText == null ? "" : modelText;
    if (boundEditor != null) boundEditor.modelModified();
    textModified();
  }

  public void insert(int pos, String s) { setText(modelText.substring(0, pos) + s + modelText.substring(pos)); }
  public void delete(int from, int to) { setText(modelText.substring(0, from) + modelText.substring(to)); }

  public int getLineCount() { return modelText.split("\n", -1).length; }
  public String getLine(int i) { return modelText.split("\n", -1)[i]; }

  public BTextEditor getEditor() { return boundEditor; }

  /** Called after the text changed. */
  protected void textModified() {}

  BTextEditor boundEditor;
  String modelText = "";
}
