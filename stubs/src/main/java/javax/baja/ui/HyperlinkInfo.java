// Stand-in for the host framework: an ord to hyperlink to, and how (from an input event or a mode).
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BWidgetEvent;

public class HyperlinkInfo
{
  public HyperlinkInfo(BOrd ord) { this(ord, BHyperlinkMode.replace); }

  public HyperlinkInfo(BOrd ord, BHyperlinkMode mode)
  {
    this.ord = ord;
    this.mode = mode;
  }

  /** A control-click opens a new tab, a shift-click a new window. */
  public HyperlinkInfo(BOrd ord, BWidgetEvent event)
  {
    this(ord, event instanceof BInputEvent && ((BInputEvent)event).isControlDown() ? BHyperlinkMode.newTab
      : event instanceof BInputEvent && ((BInputEvent)event).isShiftDown() ? BHyperlinkMode.newWindow : BHyperlinkMode.replace);
  }

  public BOrd getOrd() { return ord; }
  public BHyperlinkMode getMode() { return mode; }

  public String toString() { return ord + " (" + mode + ")"; }

  private final BOrd ord;
  private final BHyperlinkMode mode;
}
