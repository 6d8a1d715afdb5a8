package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.wiresheet.BWireSheet;

/**
 * The wire sheet of a component: a box for each child component (its summary and linked slots), a
 * wire for each link between them, a stub for each link to or from a component elsewhere, on a
 * wixel grid in a scroll pane, with a thumbnail of the grid over it.
 */
public class BWireSheetPane
  extends BPane
  implements WsConst
{
  /**
   * The type the framework knows this widget by.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWireSheetPane.class);

  /** The pane of a loaded wire sheet view. */
  public static BWireSheetPane get(BWireSheet sheet)
  {
    return (BWireSheetPane)sheet.getContent();
  }

  public BWireSheetPane() { this(new BComponent()); }

  public BWireSheetPane(BComponent container)
  {
    controller = new WsController(this, container);
    // The canvas sits inside the scroll pane, which Canvas.paint relies on to find this pane.
    add("scrollPane", new BScrollPane(canvas));
    add("thumbnail", thumbnail);
    reload();
  }

  public BScrollPane getScrollPane() { return (BScrollPane)get("scrollPane"); }
  public Canvas getCanvas() { return canvas; }

  /** The links selected on the sheet. */
  public LinkGlyph[] getSelectedLinks()
  {
    List<LinkGlyph> l = new ArrayList<>();
    for (Glyph g : controller.selection) if (g instanceof LinkGlyph) l.add((LinkGlyph)g);
    return l.toArray(new LinkGlyph[0]);
  }

  /** Builds the glyphs and the grid again from the container's children and their links. */
  public void reload()
  {
    BWsOptions options = BWsOptions.make();
    // All layout below is in wixels; MARGIN, BOX_WIDTH, GAP and ROW_HEIGHT are wixel counts.
    BComponent[] kids = controller.container.getChildComponents();
    Map<BComponent, StdComponentGlyph> boxes = new LinkedHashMap<>();
    List<Glyph> links = new ArrayList<>();
    int width = 0, height = 0, rowTop = MARGIN, rowHeight = ROW_HEIGHT;
    for (int i = 0; i < kids.length; i++)
    {
      List<Slot> slots = new ArrayList<>();
      for (Slot s : kids[i].getSlotsArray())
        if ((kids[i].getFlags(s) & Flags.SUMMARY) != 0 || kids[i].getLinks(s).length > 0 || kids[i].getKnobs(s).length > 0) slots.add(s);
      // Every COLUMNS-th child starts a new row, below the tallest box of the row before (at least
      // ROW_HEIGHT).
      if (i > 0 && i % COLUMNS == 0) { rowTop += rowHeight; rowHeight = ROW_HEIGHT; }
      // With 4 columns, child 5 goes in column 1: p = 10 + 1 * (12 + 8) = 30.
      int p = MARGIN + (i % COLUMNS) * (BOX_WIDTH + GAP), q = rowTop;
      // A box is a title row plus one row per slot shown.
      rowHeight = Math.max(rowHeight, 1 + slots.size());
      boxes.put(kids[i], new StdComponentGlyph(this, kids[i], p, q, BOX_WIDTH, slots));
      width = Math.max(width, p + BOX_WIDTH + MARGIN);
      height = Math.max(height, q + 1 + slots.size() + MARGIN);
    }
    if (options.getShowLinks())
      for (StdComponentGlyph box : boxes.values())
      {
        for (BLink link : box.component.getLinks())
          links.add(new LinkGlyph(this, link, boxes.get(link.getSourceComponent()), box));
        for (Knob knob : box.component.getKnobs())
          if (!boxes.containsKey(knob.getTargetComponent())) links.add(new LinkKnobGlyph(this, knob, box));
      }

    RootGlyph root = new RootGlyph();
    // Links go first, so boxes paint over them and glyphAt finds a box before a wire.
    root.kids.addAll(links);
    root.kids.addAll(boxes.values());
    grid = new WixelGrid(width, height);
    for (Glyph g : root.kids)
    {
      g.tiles = g.buildTiles();
      // A later glyph's tile overwrites an earlier one's kind, so boxes win over wires on the
      // grid.
      for (Tile t : g.tiles) grid.set(t);
    }
    canvas.root = root;
    // Preferred size in pixels: a 50 x 40 wixel grid at 10 pixels a wixel is 500 x 400.
    canvas.setPreferredSize(grid.getWixelWidth() * grid.wixel, grid.getWixelHeight() * grid.wixel);
    // The selection held glyphs that have just been replaced.
    controller.selection.clear();
    thumbnail.setVisible(options.getShowThumbnail());
    thumbnail.postLoad();
  }

  /** The scroll pane fills the pane; the thumbnail sits at the options' x, y (x below 0: from the right edge). */
  public void doLayout(BWidget[] kids)
  {
    getScrollPane().setBounds(0, 0, getWidth(), getHeight());
    // The canvas takes its whole preferred size; the scroll bars show the part that fits the pane.
    canvas.setBounds(0, 0, canvas.getPreferredWidth(), canvas.getPreferredHeight());
    getScrollPane().getHscrollBar().setRange(0, canvas.getPreferredWidth(), getWidth());
    getScrollPane().getVscrollBar().setRange(0, canvas.getPreferredHeight(), getHeight());
    thumbnail.computePreferredSize();
    BWsOptions o = BWsOptions.make();
    // A negative x counts from the right edge: pane 800 wide, x -10, thumbnail 150 wide gives 640.
    double x = o.getThumbnailX() < 0 ? getWidth() + o.getThumbnailX() - thumbnail.getPreferredWidth() : o.getThumbnailX();
    thumbnail.setBounds(x, o.getThumbnailY(), thumbnail.getPreferredWidth(), thumbnail.getPreferredHeight());
    thumbnail.repaintBuffer();
  }

  /** The sheet itself: it paints the glyphs, a wixel grid.wixel pixels. */
  public static class Canvas
    extends BWidget
  {
    public RootGlyph getRootGlyph() { return root; }

    public void paint(Graphics g)
    {
      // The canvas sits in the scroll pane, and the scroll pane in this pane.
      BWireSheetPane ws = (BWireSheetPane)getParent().getParent();
      root.paint(g, ws.grid.wixel, new WsPrinting());
    }

    RootGlyph root = new RootGlyph();
  }

  private static final int COLUMNS = 4, BOX_WIDTH = 12, GAP = 8, ROW_HEIGHT = 14;

  public final WsController controller;
  public WixelGrid grid;
  final BThumbnail thumbnail = new BThumbnail();
  private final Canvas canvas = new Canvas();
}
