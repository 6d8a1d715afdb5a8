// Stand-in for the host framework: a view port onto a content widget, with scroll bars.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BScrollBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property hpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public static final Property vpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);

  public BScrollPane() {}
  public BScrollPane(BWidget content) { setContent(content); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }
  public BScrollBarPolicy getHpolicy() { return (BScrollBarPolicy)get(hpolicy); }
  public void setHpolicy(BScrollBarPolicy v) { set(hpolicy, v, null); }
  public BScrollBarPolicy getVpolicy() { return (BScrollBarPolicy)get(vpolicy); }
  public void setVpolicy(BScrollBarPolicy v) { set(vpolicy, v, null); }
  public void setBorderPolicy(BScrollBarPolicy v) { setPolicy(v); }
  public void setPolicy(BScrollBarPolicy v) { setHpolicy(v); setVpolicy(v); }

  public BScrollBar getHscrollBar() { return hbar; }
  public BScrollBar getVscrollBar() { return vbar; }

  /** The part of the content in view, in the content's coordinates. */
  public RectGeom getViewport() { return new RectGeom(hbar.getPosition(), vbar.getPosition(), getWidth(), getHeight()); }

  public BBrush getViewportBackground() { return viewportBackground; }
  public void setViewportBackground(BBrush b) { viewportBackground = b; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  private final BScrollBar hbar = new BScrollBar(BOrientation.horizontal);
  private final BScrollBar vbar = new BScrollBar(BOrientation.vertical);
  private BBrush viewportBackground = BBrush.NULL;
}
