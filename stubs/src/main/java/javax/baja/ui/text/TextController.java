// Stand-in for the host framework: the keyboard and focus handling of a text editor: a typed key
// goes into the text at the caret.
package javax.baja.ui.text;

import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;

public class TextController
{
  public BTextEditor getEditor() { return boundEditor; }

  public void keyPressed(BKeyEvent event)
  {
    if (boundEditor == null || !boundEditor.isEditable()) return;
    TextModel m = boundEditor.getModel();
    int caret = Math.min(boundEditor.caretPos, m.getText().length());
    if (event.getKeyCode() == '\b' && caret > 0) { boundEditor.caretPos = caret - 1; m.delete(caret - 1, caret); }
    else if (event.getKeyCode() == 127 && caret < m.getText().length()) m.delete(caret, caret + 1);
  }

  public void keyReleased(BKeyEvent event) {}

  public void keyTyped(BKeyEvent event)
  {
    if (boundEditor == null || !boundEditor.isEditable()) return;
    char c = event.getKeyChar();
    if (c == '\n' && !boundEditor.isMultiLine()) { boundEditor.enterPressed(); return; }
    if (c < ' ' && c != '\n' && c != '\t') return;
    int caret = Math.min(boundEditor.caretPos, boundEditor.getModel().getText().length());
    boundEditor.caretPos = caret + 1;
    boundEditor.getModel().insert(caret, String.valueOf(c));
  }

  public void focusGained(BFocusEvent event) {}
  public void focusLost(BFocusEvent event) {}
  public void mousePressed(BMouseEvent event) {}
  public void mouseReleased(BMouseEvent event) {}

  BTextEditor boundEditor;
}
