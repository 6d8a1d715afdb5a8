// Stand-in for the host framework: a widget that lays out child widgets.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BPane
  extends BWidget
{
  protected BPane() {}

  public BBrush getBackground() { return background; }
  public void setBackground(BBrush background) { this.background = background == null ? BBrush.NULL : background; }

  /** Removes every child widget. */
  public void removeAll() { for (BWidget w : getChildWidgets()) if (w.getPropertyInParent().isDynamic()) remove(w); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPane.class);

  private BBrush background = BBrush.NULL;
}
