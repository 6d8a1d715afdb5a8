// Stand-in for the host framework: an editable text (one or more lines), kept in a text model;
// fires textModified when it changes, actionPerformed on enter.
package javax.baja.ui.text;

import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BWidgetEvent;

public class BTextEditor
  extends BWidget
{
  public static final Topic textModified = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic actionPerformed = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic focusEvent = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic keyEvent = newTopic(0, BWidgetEvent.TYPE, null);
  public static final Topic mouseEvent = newTopic(0, BWidgetEvent.TYPE, null);

  public BTextEditor() { this(""); }
  public BTextEditor(String text) { this(text, true); }
  public BTextEditor(String text, boolean editable)
  {
    setModel(new TextModel(text));
    setController(new TextController());
    setRenderer(new TextRenderer());
    this.editable = editable;
  }

  public TextModel getModel() { return model; }
  public void setModel(TextModel model)
  {
    String old = this.model == null ? null : this.model.getText();
    this.model = model;
    model.boundEditor = this;
    if (old != null && model.modelText.isEmpty()) model.modelText = old;    // the text stays, quietly
  }

  public TextController getController() { return controller; }
  public void setController(TextController controller) { this.controller = controller; controller.boundEditor = this; }
  public TextRenderer getRenderer() { return renderer; }
  public void setRenderer(TextRenderer renderer) { this.renderer = renderer; renderer.boundEditor = this; }

  public String getText() { return model.getText(); }
  public void setText(String text) { caretPos = text == null ? 0 : text.length(); model.setText(text); }
  /** The text as shown (a password shows stars). */
  public String getDisplayText() { return renderer.getDisplayText(getText()); }

  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isMultiLine() { return true; }

  public BFont getFont() { return font; }
  public void setFont(BFont font) { this.font = font; }

  public int getCaretPosition() { return caretPos; }
  public void setCaretPosition(int caretPos) { this.caretPos = caretPos; }

  /**
   * Selects nothing in this stub, unlike the framework's text editor, which selects its whole
   * text.
   */
  public void selectAll() {}

  /** Enter in a one line editor: fires actionPerformed. */
  protected void enterPressed() { fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this)); }

  void modelModified() { fire(textModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this)); }

  public boolean isFocusTraversable() { return true; }

  public void keyPressed(BKeyEvent event) { controller.keyPressed(event); fireKeyEvent(event); }
  public void keyReleased(BKeyEvent event) { controller.keyReleased(event); }
  public void keyTyped(BKeyEvent event) { controller.keyTyped(event); }
  public void focusGained(BFocusEvent event) { controller.focusGained(event); fire(focusEvent, event); }
  public void focusLost(BFocusEvent event) { controller.focusLost(event); fire(focusEvent, event); }
  public void mousePressed(BMouseEvent event) { controller.mousePressed(event); fireMouseEvent(event); }
  public void mouseReleased(BMouseEvent event) { controller.mouseReleased(event); }

  public void fireKeyEvent(BKeyEvent event) { fire(keyEvent, event); }
  public void fireMouseEvent(BMouseEvent event) { fire(mouseEvent, event); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextEditor.class);

  private TextModel model;
  private TextController controller;
  private TextRenderer renderer;
  private boolean editable = true;
  private BFont font = BFont.NULL;
  int caretPos;
}
