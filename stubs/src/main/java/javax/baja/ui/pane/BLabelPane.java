// Stand-in for the host framework: a content widget under a label.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

public class BLabelPane
  extends BPane
{
  public static final Property label = newProperty(0, new BLabel(), null);
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BLabelPane() {}
  public BLabelPane(String text, BWidget content) { this(new BLabel(text), content); }
  public BLabelPane(BLabel label, BWidget content) { setLabel(label); setContent(content); }

  public BLabel getLabel() { return (BLabel)get(label); }
  public void setLabel(BLabel v) { set(label, v, null); }
  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }
  public String getText() { return getLabel().getText(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLabelPane.class);
}
