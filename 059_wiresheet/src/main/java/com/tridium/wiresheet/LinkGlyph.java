package com.tridium.wiresheet;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;

/**
 * A link of a component on the sheet: a wire from the slot of a component on the sheet, or a stub
 * (an off-sheet link) when its source is elsewhere.
 */
public class LinkGlyph
  extends Glyph
{
  protected LinkGlyph(BWireSheetPane ws, String id)
  {
    super(ws, id);
  }

  LinkGlyph(BWireSheetPane ws, BLink link, StdComponentGlyph source, StdComponentGlyph target)
  {
    // The id names the link by its target's handle and its own name.
    this(ws, "Link:" + target.handle + "." + link.getName());
    this.link = link;
    this.source = source;
    this.target = target;
  }

  public StdComponentGlyph getSourceComponentGlyph() { return source; }
  public StdComponentGlyph getTargetComponentGlyph() { return target; }
  /**
   * A stub has no source glyph and so no source row.
   */
  public SlotBarGlyph getSourceSlotGlyph() { return source == null ? null : source.getVisibleSlotBar(link.getSourceSlotName()); }
  /**
   * Null when the target's slot has no row in its box.
   */
  public SlotBarGlyph getTargetSlotGlyph() { return target.getVisibleSlotBar(link.getTargetSlotName()); }
  public BLink getLink() { return link; }

  public String getStatusMessage()
  {
    BComponent s = link.getSourceComponent();
    // A source off the sheet may not be loaded, so its ord stands in for its path.
    return (s == null ? link.getSourceOrd().toString() : s.toPathString()) + "." + link.getSourceSlotName() + " -> " +
      target.component.toPathString() + "." + link.getTargetSlotName();
  }

  /** The color code of the link (BWsOptions): 0 plain, 1 LonLink, 2 relation. */
  public int getLinkColorCode()
  {
    return BWsOptions.make().toLinkColorCode(getLink());
  }

  /** The component at the link's other end, the one a goto opens. */
  BOrd getGotoOrd()
  {
    return link.getSourceOrd();
  }

  protected String getGotoLinkSourceHandle() { return getHandleFromOrd(link.getSourceOrd()); }
  protected String getGotoLinkSourceSlotName() { return link.getSourceSlotName(); }
  protected String getGotoLinkTargetHandle() { return target.handle; }
  protected String getGotoLinkTargetSlotName() { return link.getTargetSlotName(); }

  /** The handle of the component an ord (relative to the sheet's component) resolves to. */
  protected String getHandleFromOrd(BOrd ord)
  {
    // The ord is resolved against the sheet's component and must reach a component.
    return String.valueOf(((BComponent)ord.get(ws.controller.container)).getHandle());
  }

  /** A link whose source is off the sheet is named in the printout. */
  public void findLinks(WsPrinting p)
  {
    if (getSourceComponentGlyph() == null)
    {
      String s = getStatusMessage();
      int arrow = s.indexOf(" -> ");
      // The status message is split at its arrow (4 characters) into source and target; the
      // printout names the link.
      linkName = p.addKnobLink(s.substring(0, arrow), s.substring(arrow + 4));
    }
  }

  /** A wire runs from the source row's right end across, down and on to the target row's left end. */
  public Tile[] buildTiles()
  {
    SlotBarGlyph s = getSourceSlotGlyph(), t = getTargetSlotGlyph();
    // A link to a slot without a row takes no wixel.
    if (t == null) return new Tile[0];
    // A stub takes the wixel just left of the target row.
    if (s == null) return new Tile[] { new Tile(t.absP() - 1, t.absQ(), KNOB, ws) };
    // sp is the column right of the source row, tp the one left of the target row. Source p 10,
    // width 12, target p 50 give sp 22, tp 49, mid 35.
    int sp = s.absP() + s.ww, tp = t.absP() - 1, mid = (sp + tp) / 2;
    java.util.List<Tile> list = new java.util.ArrayList<>();
    // Min and max let the wire run either way when the target lies left of the source.
    for (int p = Math.min(sp, mid); p <= Math.max(sp, mid); p++) list.add(new Tile(p, s.absQ(), LINK, ws));
    for (int q = Math.min(s.absQ(), t.absQ()); q <= Math.max(s.absQ(), t.absQ()); q++) list.add(new Tile(mid, q, LINK, ws));
    for (int p = Math.min(mid, tp); p <= Math.max(mid, tp); p++) list.add(new Tile(p, t.absQ(), LINK, ws));
    return list.toArray(new Tile[0]);
  }

  public void paint(Graphics g, double px, WsPrinting wsp)
  {
    SlotBarGlyph s = getSourceSlotGlyph(), t = getTargetSlotGlyph();
    // The color code indexes COLORS: 0, 1 or 2.
    g.setBrush(COLORS[getLinkColorCode()]);
    g.setFont(BFont.make("SansSerif", px * 0.7, BFont.PLAIN));
    // Only a printout that paints links labels a stub, and only after findLinks has named it.
    String label = wsp.paintLinks && linkName != null ? linkName : "";
    if (s != null && t != null)
    {
      // The wire runs through the middle of each row.
      double x1 = (s.absP() + s.ww) * px, y1 = (s.absQ() + 0.5) * px, x2 = t.absP() * px, y2 = (t.absQ() + 0.5) * px;
      double mx = (x1 + x2) / 2;
      g.strokeLine(x1, y1, mx, y1);
      g.strokeLine(mx, y1, mx, y2);
      g.strokeLine(mx, y2, x2, y2);
    }
    else if (s != null)
    {
      double x = (s.absP() + s.ww) * px, y = (s.absQ() + 0.5) * px;
      g.strokeLine(x, y, x + px, y);
      // The label goes right of the stub.
      g.drawString(label, x + px * 1.2, y + px * 0.3);
    }
    else if (t != null)
    {
      double x = t.absP() * px, y = (t.absQ() + 0.5) * px;
      g.strokeLine(x - px, y, x, y);
      // The label starts three wixels left of the row, past the stub.
      g.drawString(label, x - px * 3, y + px * 0.3);
    }
  }

  /** Opens the component at the link's other end. */
  class GotoCommand
    extends Command
  {
    GotoCommand() { super(ws.getCanvas(), "Go To"); }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(ws);
      if (shell != null) shell.hyperlink(((BComponent)getGotoOrd().get(ws.controller.container)).getOrdInSession());
      return null;
    }
  }

  /** Opens the wire sheet holding the link's other end, with the link selected. */
  class GotoLinkCommand
    extends Command
  {
    GotoLinkCommand() { super(ws.getCanvas(), "Go To Link"); }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(ws);
      if (shell == null) return null;
      BComponent far = (BComponent)getGotoOrd().get(ws.controller.container);
      // These four values pick the link out on the other sheet.
      String[] ends = { getGotoLinkSourceHandle(), getGotoLinkSourceSlotName(), getGotoLinkTargetHandle(), getGotoLinkTargetSlotName() };
      // The sheet opened is that of the far component's parent, where the link shows.
      shell.hyperlink(((BComponent)far.getParent()).getOrdInSession());
      // The link is selected only if the shell now shows a wire sheet.
      if (shell.getContent() instanceof BWireSheet)
        BWireSheetPane.get((BWireSheet)shell.getContent()).controller.selectLink(ends[0], ends[1], ends[2], ends[3]);
      return null;
    }
  }

  private static final BColor[] COLORS = { BColor.black, BColor.blue, BColor.green };

  /** The name of an off-sheet link in a printout. */
  String linkName;
  private BLink link;
  private StdComponentGlyph source;
  private StdComponentGlyph target;
}
