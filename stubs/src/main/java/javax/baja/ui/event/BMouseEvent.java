// Stand-in for the host framework: a mouse event at a point of a widget.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMouseEvent
  extends BInputEvent
{
  public static final int MOUSE_CLICKED = 500;
  public static final int MOUSE_PRESSED = 501;
  public static final int MOUSE_RELEASED = 502;
  public static final int MOUSE_MOVED = 503;
  public static final int MOUSE_ENTERED = 504;
  public static final int MOUSE_EXITED = 505;
  public static final int MOUSE_DRAGGED = 506;
  public static final int MOUSE_WHEEL = 507;

  public BMouseEvent() {}
  public BMouseEvent(int id, BWidget widget, int modifiers, double x, double y, int clickCount, boolean popupTrigger)
  {
    super(id, widget, modifiers);
    this.x = x;
    this.y = y;
    this.clickCount = clickCount;
    this.popupTrigger = popupTrigger;
  }

  public double getX() { return x; }
  public double getY() { return y; }
  public int getClickCount() { return clickCount; }
  public boolean isPopupTrigger() { return popupTrigger; }
  public boolean isButton1Down() { return (getModifiers() & BUTTON1_DOWN_MASK) != 0; }
  public boolean isButton3Down() { return (getModifiers() & BUTTON3_DOWN_MASK) != 0; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private double x, y;
  private int clickCount;
  private boolean popupTrigger;
}
