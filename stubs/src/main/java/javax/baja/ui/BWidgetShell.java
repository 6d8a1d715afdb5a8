// Stand-in for the host framework: a window holding one content widget; opened and closed, never
// shown on a screen.
package javax.baja.ui;

import javax.baja.gx.IRectGeom;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWidgetShell
  extends BWidget
{
  public static final Property content = newProperty(0, new BNullWidget(), null);

  public BWidgetShell() {}

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v == null ? new BNullWidget() : v, null); }

  public String getTitle() { return title; }
  public void setTitle(String title) { this.title = title == null ? "" : title; }

  public void open() { opened = true; lastOpened = this; windowOpened(); if (openHook != null) openHook.accept(this); }
  public void open(double x, double y, double w, double h) { setScreenBounds(x, y, w, h); open(); }
  public void close() { opened = false; windowClosed(); }
  public boolean isOpen() { return opened; }

  /** Test hook: the window opened last (a test reaches a window that the code opened). */
  public static BWidgetShell getLastOpened() { return lastOpened; }
  /** Test hook: what a user does in each window while it is open, before open() returns (null: nothing). */
  public static void setOpenHook(java.util.function.Consumer<BWidgetShell> hook) { openHook = hook; }
  protected void windowOpened() {}
  protected void windowClosed() {}

  public void setScreenBounds(double x, double y, double w, double h) { setBounds(x, y, w, h); }
  public void setScreenBounds(IRectGeom r) { setBounds(r); }
  public IRectGeom getScreenBounds() { return new RectGeom(getX(), getY(), getWidth(), getHeight()); }

  public void setResizable(boolean resizable) { this.resizable = resizable; }
  public boolean isResizable() { return resizable; }

  /** Kept above other windows (a state only: nothing is shown). */
  public void setAlwaysOnTop(boolean alwaysOnTop) { this.alwaysOnTop = alwaysOnTop; }
  public boolean isAlwaysOnTop() { return alwaysOnTop; }

  /** Sizes the window to its content's preferred size. */
  public void setScreenSizeToPreferredSize()
  {
    computePreferredSize();
    setSize(getPreferredWidth(), getPreferredHeight());
  }

  public void toFront() {}

  /** Busy (a wait cursor while work runs): counted, so nested calls pair up. */
  public void enterBusy() { busy++; }
  public void exitBusy() { if (busy > 0) busy--; }
  public boolean isBusy() { return busy > 0; }

  /** The text of the status bar; null clears it. */
  public void showStatus(String status) { this.status = status; }
  public String getStatus() { return status; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWidgetShell.class);

  private static volatile BWidgetShell lastOpened;
  private static volatile java.util.function.Consumer<BWidgetShell> openHook;
  private String title = "";
  private boolean opened;
  private boolean resizable = true;
  private boolean alwaysOnTop;
  private String status;
  private int busy;
}
