// Stand-in for the host framework: the base of every desktop widget: a component whose child
// widgets are its child components; it keeps its state (enabled, visible, bounds) and nothing is
// painted on a screen.
package javax.baja.ui;

import javax.baja.gx.Graphics;
import javax.baja.gx.IRectGeom;
import javax.baja.gx.RectGeom;
import javax.baja.gx.Size;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.BMouseWheelEvent;

public class BWidget
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property visible = newProperty(0, true, null);
  public static final Property layout = newProperty(0, BLayout.FILL, null);

  public BWidget() {}

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean isEnabled() { return getEnabled(); }
  public boolean getVisible() { return getBoolean(visible); }
  public void setVisible(boolean v) { setBoolean(visible, v, null); }
  public boolean isVisible() { return getVisible(); }
  public BLayout getLayout() { return (BLayout)get(layout); }
  public void setLayout(BLayout v) { set(layout, v, null); }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  /** The application the widgets run in; null when none is running (the stand-in has none). */
  public static BApplication getApplication() { return application; }
  public static void setApplication(BApplication app) { application = app; }

  public BWidget getParentWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  public BWidget[] getChildWidgets() { return getChildren(BWidget.class); }

  /** The shell (window) this widget is in, or null. */
  public BWidgetShell getShell()
  {
    for (BWidget w = this; w != null; w = w.getParentWidget()) if (w instanceof BWidgetShell) return (BWidgetShell)w;
    return null;
  }

  public boolean isDescendantOf(BWidget w)
  {
    for (BWidget p = this; p != null; p = p.getParentWidget()) if (p == w) return true;
    return false;
  }

////////////////////////////////////////////////////////////////
// Layout and painting (nothing reaches a screen)
////////////////////////////////////////////////////////////////

  public double getX() { return boundsX; }
  public double getY() { return boundsY; }
  public double getWidth() { return boundsW; }
  public double getHeight() { return boundsH; }
  public Size getSize() { return new Size(boundsW, boundsH); }
  public RectGeom getBounds() { return new RectGeom(boundsX, boundsY, boundsW, boundsH); }

  public void setX(double v) { boundsX = v; }
  public void setY(double v) { boundsY = v; }
  public void setSize(double w, double h) { boundsW = w; boundsH = h; }
  public void setBounds(double x, double y, double w, double h) { boundsX = x; boundsY = y; boundsW = w; boundsH = h; }
  public void setBounds(IRectGeom r) { setBounds(r.x(), r.y(), r.width(), r.height()); }

  /** The bounds in screen coordinates: the sum of the parents' positions. */
  public IRectGeom getScreenBounds()
  {
    double sx = 0, sy = 0;
    for (BWidget w = this; w != null; w = w.getParentWidget()) { sx += w.boundsX; sy += w.boundsY; }
    return new RectGeom(sx, sy, boundsW, boundsH);
  }

  public void computePreferredSize()
  {
    double w = 0, h = 0;
    for (BWidget k : getChildWidgets())
    {
      k.computePreferredSize();
      w = Math.max(w, k.getPreferredWidth());
      h = Math.max(h, k.getPreferredHeight());
    }
    setPreferredSize(w, h);
  }

  public void setPreferredSize(double w, double h) { prefW = w; prefH = h; }
  public double getPreferredWidth() { return prefW; }
  public double getPreferredHeight() { return prefH; }

  /** Lays out the children: each fills this widget by default. */
  public void doLayout(BWidget[] kids) { for (BWidget k : kids) k.setBounds(0, 0, boundsW, boundsH); }
  /**
   * Does nothing here, so new bounds come only from a direct doLayout call; in the real framework,
   * relayout schedules the widget to be laid out again.
   */
  public void relayout() {}
  /**
   * Both repaints do nothing in this stub, while the real framework queues the widget, or the
   * given area of it, to be painted again.
   */
  public void repaint() {}
  public void repaint(double x, double y, double w, double h) {}
  public void paint(Graphics g) { paintChildren(g); }
  public void paintChildren(Graphics g) { for (BWidget k : getChildWidgets()) paintChild(g, k); }
  public void paintChild(Graphics g, BWidget child)
  {
    if (!child.isVisible()) return;
    g.push();
    g.translate(child.boundsX, child.boundsY);
    child.paint(g);
    g.pop();
  }

  public String getToolTipText() { return toolTipText; }
  public void setToolTipText(String s) { toolTipText = s; }

////////////////////////////////////////////////////////////////
// Focus and input: the subclasses override what they handle
////////////////////////////////////////////////////////////////

  public boolean requestFocus() { focused = this; return true; }
  public boolean hasFocus() { return focused == this; }
  public boolean isFocusTraversable() { return false; }

  public void focusGained(BFocusEvent event) {}
  public void focusLost(BFocusEvent event) {}
  public void keyPressed(BKeyEvent event) {}
  public void keyReleased(BKeyEvent event) {}
  public void keyTyped(BKeyEvent event) {}
  public void mousePressed(BMouseEvent event) {}
  public void mouseReleased(BMouseEvent event) {}
  public void mouseClicked(BMouseEvent event) {}
  public void mouseEntered(BMouseEvent event) {}
  public void mouseExited(BMouseEvent event) {}
  public void mouseMoved(BMouseEvent event) {}
  public void mouseDragged(BMouseEvent event) {}
  public void mouseWheelMoved(BMouseWheelEvent event) {}

  /** Sends a mouse event to the handler of its id. */
  public void handleMouseEvent(BMouseEvent e)
  {
    switch (e.getId())
    {
      case BMouseEvent.MOUSE_PRESSED: mousePressed(e); break;
      case BMouseEvent.MOUSE_RELEASED: mouseReleased(e); break;
      case BMouseEvent.MOUSE_CLICKED: mouseClicked(e); break;
      case BMouseEvent.MOUSE_ENTERED: mouseEntered(e); break;
      case BMouseEvent.MOUSE_EXITED: mouseExited(e); break;
      case BMouseEvent.MOUSE_MOVED: mouseMoved(e); break;
      case BMouseEvent.MOUSE_DRAGGED: mouseDragged(e); break;
      case BMouseEvent.MOUSE_WHEEL: mouseWheelMoved((BMouseWheelEvent)e); break;
      default:
    }
  }

  /** Sends a key event to the handler of its id. */
  public void handleKeyEvent(BKeyEvent e)
  {
    switch (e.getId())
    {
      case BKeyEvent.KEY_PRESSED: keyPressed(e); break;
      case BKeyEvent.KEY_RELEASED: keyReleased(e); break;
      default: keyTyped(e);
    }
  }

////////////////////////////////////////////////////////////////
// Topics
////////////////////////////////////////////////////////////////

  /** Widgets live outside any station: their topics reach the linked slots at once. */
  public void fire(Topic topic, BValue event, Context cx)
  {
    fired(topic, event, cx);
    for (Knob k : getKnobs(topic))
    {
      BComponent target = k.getTargetComponent();
      Slot slot = k.getTargetSlot();
      if (target == null || slot == null || !k.getLink().getEnabled()) continue;
      BValue v = event == null ? null : event.newCopy();
      if (slot.isProperty() && v != null) target.set(slot.asProperty(), v, cx);
      else if (slot.isAction()) target.invoke(slot.asAction(), v, cx);
      else if (slot.isTopic()) target.fire(slot.asTopic(), v, cx);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidget.class);

  private static BApplication application;
  private static BWidget focused;
  private double boundsX, boundsY, boundsW, boundsH, prefW, prefH;
  private String toolTipText;
}
