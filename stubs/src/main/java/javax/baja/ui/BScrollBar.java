// Stand-in for the host framework: a scroll bar: a position within a range.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BOrientation;

public class BScrollBar
  extends BWidget
{
  public BScrollBar() { this(BOrientation.vertical); }
  public BScrollBar(BOrientation orientation) { this.orientation = orientation; }

  public BOrientation getOrientation() { return orientation; }
  public int getPosition() { return (int)Math.round(position); }
  public void setPosition(double position) { this.position = Math.max(min, Math.min(position, Math.max(min, max - extent))); }
  public double getMin() { return min; }
  public double getMax() { return max; }
  public double getExtent() { return extent; }
  public void setRange(double min, double max, double extent)
  {
    this.min = min;
    this.max = max;
    this.extent = extent;
    setPosition(position);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollBar.class);

  private final BOrientation orientation;
  private double position, min, max, extent;
}
