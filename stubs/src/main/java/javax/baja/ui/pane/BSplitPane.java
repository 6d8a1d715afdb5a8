// Stand-in for the host framework: two widgets side by side (or one over the other) with a divider.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;

public class BSplitPane
  extends BPane
{
  public static final Property orientation = newProperty(0, BOrientation.horizontal, null);
  public static final Property dividerPosition = newProperty(0, 50d, null);
  public static final Property moveableDivider = newProperty(0, true, null);
  public static final Property widget1 = newProperty(0, new BNullWidget(), null);
  public static final Property widget2 = newProperty(0, new BNullWidget(), null);

  public BSplitPane() {}
  public BSplitPane(BOrientation orientation, double dividerPosition) { setOrientation(orientation); setDividerPosition(dividerPosition); }
  public BSplitPane(BWidget w1, BWidget w2) { setWidget1(w1); setWidget2(w2); }
  public BSplitPane(BOrientation orientation, double dividerPosition, BWidget w1, BWidget w2) { this(orientation, dividerPosition); setWidget1(w1); setWidget2(w2); }

  public BOrientation getOrientation() { return (BOrientation)get(orientation); }
  public void setOrientation(BOrientation v) { set(orientation, v, null); }
  public double getDividerPosition() { return getDouble(dividerPosition); }
  public void setDividerPosition(double v) { setDouble(dividerPosition, v, null); }
  public boolean getMoveableDivider() { return getBoolean(moveableDivider); }
  public void setMoveableDivider(boolean v) { setBoolean(moveableDivider, v, null); }
  public BWidget getWidget1() { return (BWidget)get(widget1); }
  public void setWidget1(BWidget v) { set(widget1, v == null ? new BNullWidget() : v, null); }
  public BWidget getWidget2() { return (BWidget)get(widget2); }
  public void setWidget2(BWidget v) { set(widget2, v == null ? new BNullWidget() : v, null); }

  public void setDividerWidth(double width) { dividerWidth = width; }
  public double getDividerWidth() { return dividerWidth; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSplitPane.class);

  private double dividerWidth = 4;
}
