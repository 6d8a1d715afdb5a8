// Stand-in for the host framework: the look of the widgets: fonts and brushes of each kind of widget.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.ui.BWidget;

public final class Theme
{
  private Theme() {}

  public static WidgetTheme widget() { return WIDGET; }
  public static WidgetTheme label() { return WIDGET; }
  public static TableTheme table() { return TABLE; }
  public static ScrollPaneTheme scrollPane() { return SCROLL_PANE; }
  public static ScrollBarTheme scrollBar() { return SCROLL_BAR; }
  public static WiresheetTheme wiresheet() { return WIRESHEET; }

  public static class WidgetTheme
  {
    public BFont getText() { return BFont.make("SansSerif", 12, BFont.PLAIN); }
    public BFont getBoldText() { return BFont.make("SansSerif", 12, BFont.BOLD); }
    public BBrush getForeground() { return BColor.black.toBrush(); }
    public BBrush getBackground() { return BColor.white.toBrush(); }
  }

  public static class TableTheme
  {
    public BFont getCellFont() { return BFont.DEFAULT; }
    public BBrush getGridBrush() { return BColor.lightGray.toBrush(); }
    public BBrush getWindowBackground() { return BColor.white.toBrush(); }
  }

  public static class ScrollPaneTheme
  {
    public BBrush getControlBackground() { return BColor.make(240, 240, 240).toBrush(); }
  }

  public static class ScrollBarTheme
  {
    public double getFixedWidth() { return 16; }
  }

  /** The look of a part of the wire sheet. */
  public static class PartTheme
  {
    PartTheme(BColor background, BColor foreground, BColor outline)
    {
      this.background = background.toBrush();
      this.foreground = foreground.toBrush();
      this.outline = outline.toBrush();
    }

    public BBrush getBackground(BWidget w) { return background; }
    public BBrush getForeground(BWidget w) { return foreground; }
    public BBrush getOutline(BWidget w) { return outline; }

    private final BBrush background, foreground, outline;
  }

  private static final WidgetTheme WIDGET = new WidgetTheme();
  private static final TableTheme TABLE = new TableTheme();
  private static final ScrollPaneTheme SCROLL_PANE = new ScrollPaneTheme();
  private static final ScrollBarTheme SCROLL_BAR = new ScrollBarTheme();
  private static final WiresheetTheme WIRESHEET = new WiresheetTheme();
}
