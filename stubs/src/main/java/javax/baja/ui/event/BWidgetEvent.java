// Stand-in for the host framework: an event of a widget (its id and source widget), fired on the
// widget's topics.
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWidgetEvent
  extends BValue
{
  public static final int ACTION_PERFORMED = 1;
  public static final int MODIFIED = 2;
  public static final int SELECTION_MODIFIED = 3;

  public BWidgetEvent() {}
  public BWidgetEvent(int id, BWidget widget)
  {
    this.id = id;
    this.widget = widget;
  }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }

  public void consume() { consumed = true; }
  public boolean isConsumed() { return consumed; }

  public BValue newCopy(boolean exact) { return this; }

  public String toString() { return getType().getTypeName() + "(" + id + ")"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  private int id;
  private BWidget widget;
  private boolean consumed;
}
