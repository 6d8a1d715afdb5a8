package com.tridium.wiresheet.pdf;

import java.util.ArrayList;
import java.util.List;

import com.tridium.wiresheet.BWireSheetPane;
import com.tridium.wiresheet.WsPrinting;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A wire sheet on a printed page: the sheet scaled to fit the width and height given (in points),
 * with the title box in its lower right corner when the printout shows one.
 */
public class BPdfWsCanvas
  extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPdfWsCanvas.class);

  public BPdfWsCanvas() { this(null, new WsPrinting(), 0, 0); }

  public BPdfWsCanvas(BWireSheetPane ws, WsPrinting wsp, double width, double height)
  {
    this.ws = ws;
    this.wsp = wsp;
    this.width = width;
    this.height = height;
  }

  public TitleBox getTitleBox() { return titleBox; }

  public void computePreferredSize() { setPreferredSize(width, height); }

  public void paint(Graphics g)
  {
    // Room for the title box is kept only when the printout shows it.
    double boxH = wsp.showTitleBox ? titleBox.getHeight() : 0;
    // The wixel fits both width and height, capped at MAX_WIXEL: 500 wide over 50 wixels gives 10;
    // (400 - 40) high over 40 wixels gives 9; px is 9.
    double px = Math.min(MAX_WIXEL, Math.min(width / ws.grid.getWixelWidth(), (height - boxH) / ws.grid.getWixelHeight()));
    ws.getCanvas().getRootGlyph().paint(g, px, wsp);
    // Without a title box nothing more is drawn.
    if (boxH == 0) return;
    // The title box sits in the lower right corner.
    double x = width - TitleBox.WIDTH, y = height - boxH;
    g.setBrush(BColor.black);
    g.strokeRect(x, y, TitleBox.WIDTH, boxH);
    g.setFont(TitleBox.FONT);
    for (int i = 0; i < titleBox.lines.size(); i++)
      g.drawString(titleBox.lines.get(i), x + 4, y + (i + 1) * TitleBox.LINE);
  }

  /** The lines of text of the title block (path, date, the user's info). */
  public static class TitleBox
  {
    public void addLine(String line) { lines.add(line); }
    public List<String> getLines() { return lines; }
    /**
     * A LINE per line plus 4 points: 3 lines are 40 high.
     */
    double getHeight() { return lines.size() * LINE + 4; }

    static final double WIDTH = 200, LINE = 12;
    static final BFont FONT = BFont.make("SansSerif", 9, BFont.PLAIN);
    final List<String> lines = new ArrayList<>();
  }

  /** The largest side of a wixel on the page, in points. */
  private static final double MAX_WIXEL = 14;

  private final BWireSheetPane ws;
  private final WsPrinting wsp;
  private final double width, height;
  private final TitleBox titleBox = new TitleBox();
}
