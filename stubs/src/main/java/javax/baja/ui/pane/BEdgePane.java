// Stand-in for the host framework: a pane with a widget at each edge and one in the center.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BEdgePane
  extends BPane
{
  public static final Property top = newProperty(0, new BNullWidget(), null);
  public static final Property bottom = newProperty(0, new BNullWidget(), null);
  public static final Property left = newProperty(0, new BNullWidget(), null);
  public static final Property right = newProperty(0, new BNullWidget(), null);
  public static final Property center = newProperty(0, new BNullWidget(), null);

  public BEdgePane() {}
  public BEdgePane(BWidget top, BWidget right, BWidget bottom, BWidget left)
  {
    setTop(top);
    setRight(right);
    setBottom(bottom);
    setLeft(left);
  }
  public BEdgePane(BWidget top, BWidget right, BWidget bottom, BWidget left, BWidget center)
  {
    this(top, right, bottom, left);
    setCenter(center);
  }

  private static BWidget w(BWidget v) { return v == null ? new BNullWidget() : v; }

  public BWidget getTop() { return (BWidget)get(top); }
  public void setTop(BWidget v) { set(top, w(v), null); }
  public BWidget getBottom() { return (BWidget)get(bottom); }
  public void setBottom(BWidget v) { set(bottom, w(v), null); }
  public BWidget getLeft() { return (BWidget)get(left); }
  public void setLeft(BWidget v) { set(left, w(v), null); }
  public BWidget getRight() { return (BWidget)get(right); }
  public void setRight(BWidget v) { set(right, w(v), null); }
  public BWidget getCenter() { return (BWidget)get(center); }
  public void setCenter(BWidget v) { set(center, w(v), null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdgePane.class);
}
