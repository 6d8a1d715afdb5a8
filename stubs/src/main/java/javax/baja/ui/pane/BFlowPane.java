// Stand-in for the host framework: a pane laying its children out in a row that wraps.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;

public class BFlowPane
  extends BPane
{
  public static final Property halign = newProperty(0, BHalign.center, null);
  public static final Property hgap = newProperty(0, 4d, null);
  public static final Property vgap = newProperty(0, 4d, null);

  public BFlowPane() {}
  public BFlowPane(BHalign halign) { setHalign(halign); }
  public BFlowPane(BHalign halign, double hgap, double vgap) { this(halign); setHgap(hgap); setVgap(vgap); }

  public BHalign getHalign() { return (BHalign)get(halign); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public double getHgap() { return getDouble(hgap); }
  public void setHgap(double v) { setDouble(hgap, v, null); }
  public double getVgap() { return getDouble(vgap); }
  public void setVgap(double v) { setDouble(vgap, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlowPane.class);
}
