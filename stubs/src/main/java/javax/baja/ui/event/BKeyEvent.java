// Stand-in for the host framework: a key pressed, released or typed in a widget.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BKeyEvent
  extends BInputEvent
{
  public static final int KEY_TYPED = 400;
  public static final int KEY_PRESSED = 401;
  public static final int KEY_RELEASED = 402;

  public BKeyEvent() {}
  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar)
  {
    super(id, widget, modifiers);
    this.keyCode = keyCode;
    this.keyChar = keyChar;
  }

  public int getKeyCode() { return keyCode; }
  public char getKeyChar() { return keyChar; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private int keyCode;
  private char keyChar;
}
