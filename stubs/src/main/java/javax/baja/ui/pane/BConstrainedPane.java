// Stand-in for the host framework: a pane that holds its content within a minimum and maximum size.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BConstrainedPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property minWidth = newProperty(0, 0d, null);
  public static final Property minHeight = newProperty(0, 0d, null);
  public static final Property maxWidth = newProperty(0, Double.MAX_VALUE, null);
  public static final Property maxHeight = newProperty(0, Double.MAX_VALUE, null);

  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { setContent(content); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }
  public double getMinWidth() { return getDouble(minWidth); }
  public void setMinWidth(double v) { setDouble(minWidth, v, null); }
  public double getMinHeight() { return getDouble(minHeight); }
  public void setMinHeight(double v) { setDouble(minHeight, v, null); }
  public double getMaxWidth() { return getDouble(maxWidth); }
  public void setMaxWidth(double v) { setDouble(maxWidth, v, null); }
  public double getMaxHeight() { return getDouble(maxHeight); }
  public void setMaxHeight(double v) { setDouble(maxHeight, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);
}
