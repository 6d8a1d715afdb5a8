// Stand-in for the host framework: a line from (x1, y1) to (x2, y2).
package javax.baja.ui.shape;

import javax.baja.gx.Graphics;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLine
  extends BShape
{
  public static final Property x1 = newProperty(0, 0d, null);
  public static final Property y1 = newProperty(0, 0d, null);
  public static final Property x2 = newProperty(0, 0d, null);
  public static final Property y2 = newProperty(0, 0d, null);

  public BLine() {}

  public void paint(Graphics g)
  {
    g.setBrush(getStroke());
    g.strokeLine(getDouble(x1), getDouble(y1), getDouble(x2), getDouble(y2));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLine.class);
}
