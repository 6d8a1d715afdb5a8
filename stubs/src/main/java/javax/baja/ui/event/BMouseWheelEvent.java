// Stand-in for the host framework: a turn of the mouse wheel.
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BMouseWheelEvent
  extends BMouseEvent
{
  public BMouseWheelEvent() {}
  public BMouseWheelEvent(int id, BWidget widget, int modifiers, double x, double y, int clickCount, boolean popupTrigger, int wheelRotation)
  {
    super(id, widget, modifiers, x, y, clickCount, popupTrigger);
    this.wheelRotation = wheelRotation;
  }

  public int getWheelRotation() { return wheelRotation; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMouseWheelEvent.class);

  private int wheelRotation;
}
