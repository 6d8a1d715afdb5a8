// Stand-in for the host framework: a pane around one content widget, with a border and padding.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BBorderPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property border = newProperty(0, BBorder.none, null);
  public static final Property padding = newProperty(0, BInsets.NULL, null);
  public static final Property margin = newProperty(0, BInsets.NULL, null);
  public static final Property label = newProperty(0, new BLabel(), null);
  public static final Property fill = newProperty(0, BBrush.NULL, null);

  public BBorderPane() {}
  public BBorderPane(BWidget content) { setContent(content); }
  public BBorderPane(BWidget content, BInsets padding) { setContent(content); setPadding(padding); }
  public BBorderPane(BWidget content, double top, double right, double bottom, double left) { this(content, BInsets.make(top, right, bottom, left)); }
  public BBorderPane(BWidget content, BBorder border, BInsets padding) { this(content, padding); setBorder(border); }
  public BBorderPane(BWidget content, BLabel label, BBorder border) { this(content); setLabel(label); setBorder(border); }
  public BBorderPane(BWidget content, BBorder border, BInsets padding, BBrush background) { this(content, border, padding); setBackground(background); }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }
  public BBorder getBorder() { return (BBorder)get(border); }
  public void setBorder(BBorder v) { set(border, v, null); }
  public BInsets getPadding() { return (BInsets)get(padding); }
  public void setPadding(BInsets v) { set(padding, v, null); }
  /** The title shown in the border. */
  public BLabel getLabel() { return (BLabel)get(label); }
  public void setLabel(BLabel v) { set(label, v, null); }
  public BInsets getMargin() { return (BInsets)get(margin); }
  public void setMargin(BInsets v) { set(margin, v, null); }
  public BBrush getFill() { return (BBrush)get(fill); }
  public void setFill(BBrush v) { set(fill, v == null ? BBrush.NULL : v, null); }
  public void setPadding(double top, double right, double bottom, double left) { setPadding(BInsets.make(top, right, bottom, left)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBorderPane.class);
}
