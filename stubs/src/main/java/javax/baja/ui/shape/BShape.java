// Stand-in for the host framework: a drawn shape with a fill and a stroke.
package javax.baja.ui.shape;

import javax.baja.gx.BBrush;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BShape
  extends BWidget
{
  public static final Property fill = newProperty(0, BBrush.NULL, null);
  public static final Property stroke = newProperty(0, BBrush.DEFAULT, null);

  public BBrush getFill() { return (BBrush)get(fill); }
  public void setFill(BBrush v) { set(fill, v, null); }
  public BBrush getStroke() { return (BBrush)get(stroke); }
  public void setStroke(BBrush v) { set(stroke, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BShape.class);
}
