// Stand-in for the host framework: how the text of an editor is shown.
package javax.baja.ui.text;

public class TextRenderer
{
  /** The text as shown. */
  public String getDisplayText(String text) { return text; }

  public BTextEditor getEditor() { return boundEditor; }

  BTextEditor boundEditor;
}
