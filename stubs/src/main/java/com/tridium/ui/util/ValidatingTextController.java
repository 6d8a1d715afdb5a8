// Stand-in for the host framework: a text controller that refuses a key that would make the text
// invalid.
package com.tridium.ui.util;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;

public abstract class ValidatingTextController
  extends TextController
{
  /** Whether a text is acceptable. */
  protected abstract boolean valid(String text);

  public void keyTyped(BKeyEvent event)
  {
    if (getEditor() == null) return;
    String before = getEditor().getText();
    int caret = getEditor().getCaretPosition();
    super.keyTyped(event);
    if (!valid(getEditor().getText()))
    {
      getEditor().setText(before);
      getEditor().setCaretPosition(caret);
    }
  }
}
