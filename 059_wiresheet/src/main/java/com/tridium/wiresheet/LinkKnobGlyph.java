/*
 * Draws a one-ended link stub for a knob, anchored at the right edge of the source component's
 * slot bar, with no target glyph or slot. The knob supplies the status text, goto ords, slot names
 * and print entry. getLink leases the target component to find the matching BLink and caches it
 * for the composite check on hover and, optionally, for coloring. The popup and double-click
 * actions reuse the commands inherited from LinkGlyph.
 */
package com.tridium.wiresheet;

import com.tridium.sys.engine.NKnob;
import com.tridium.util.LinkUtil;
import com.tridium.wiresheet.commands.DeleteLinksCommand;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.ui.BMenu;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.event.BMouseEvent;

public class LinkKnobGlyph extends LinkGlyph
{

  protected LinkKnobGlyph(BWireSheetPane ws, Knob knob, StdComponentGlyph sourceComp)
  {
    // The glyph key combines the source component handle with the knob id, so it is keyed by knob
    // rather than by both link endpoints.
    super(ws, "Knob:" + sourceComp.handle + "." + ((NKnob)knob).id);
    this.knob       = (NKnob)knob;
    this.sourceComp = sourceComp;
    // Null when the source slot has no visible bar; buildTiles then logs an error and returns no
    // tiles.
    this.sourceSlot = sourceComp.getVisibleSlotBar(knob.getSourceSlotName());
    // Stays false until the first mouseEntered, so the status suffix and delete command assume a
    // plain link before any hover.
    isComposite     = false;
  }

  @Override
  public StdComponentGlyph getSourceComponentGlyph()
  {
    return sourceComp;
  }

  @Override
  public StdComponentGlyph getTargetComponentGlyph()
  {
    return null;
  }

  @Override
  public SlotBarGlyph getSourceSlotGlyph()
  {
    return sourceSlot;
  }

  @Override
  public SlotBarGlyph getTargetSlotGlyph()
  {
    return null;
  }

  @Override
  public String getStatusMessage()
  {
    return LinkUtil.toDisplay(knob) + (isComposite ? " (C)" : "");
  }

  /**
   * Uses the leased link when LEASE_FOR_KNOB_COLORS is set, otherwise the knob itself.
   */
  @Override
  public int getLinkColorCode()
  {
    return LEASE_FOR_KNOB_COLORS ? BWsOptions.make().toLinkColorCode(getLink()) : BWsOptions.make().toLinkColorCode(knob);
  }

  @Override
  public void mouseEntered()
  {
    // Resolving the link here leases the target component on hover.
    isComposite = LinkUtil.isCompositeLink(getLink());
    super.mouseEntered();
  }

  @Override
  BOrd getGotoOrd()
  {
    return knob.getTargetOrd();
  }

  @Override
  public void popup(double mx, double my)
  {
    BMenu menu = new BMenu();
    menu.add(null, new LinkGlyph.GotoLinkCommand());
    menu.add(null, new LinkGlyph.GotoCommand());
    if (!isComposite)            // can't delete composite links
    {
      menu.add(null, new DeleteLinksCommand(ws));
    }
    // Pixels become grid cells by truncating division, e.g. mx 45 with a wixel of 10 gives column
    // 4.
    int p = (int)(mx / ws.grid.wixel);
    int q = (int)(my / ws.grid.wixel);
    ws.controller.addLinkSelection(menu, p, q);
    menu.open(ws.getCanvas(), mx, my);
  }

  protected String getGotoLinkSourceHandle()
  {
    return getHandleFromOrd(knob.getSourceOrd());
  }

  protected String getGotoLinkSourceSlotName()
  {
    return knob.getSourceSlotName();
  }

  protected String getGotoLinkTargetHandle()
  {
    return getHandleFromOrd(knob.getTargetOrd());
  }

  protected String getGotoLinkTargetSlotName()
  {
    return knob.getTargetSlotName();
  }

  public void doubleClicked(BMouseEvent event)
  {
    new LinkGlyph.GotoLinkCommand().invoke(new CommandEvent(event));
  }

  public void findLinks(WsPrinting p)
  {
    linkName = p.addKnobLink(LinkUtil.toDisplaySource(knob), LinkUtil.toDisplayTarget(knob));
  }

  public Tile[] buildTiles()
  {
    if (sourceSlot == null)
    {
      System.out.println("ERROR: LinkKnobGlyph.noSourceSlot: " + knob);
      return new Tile[0];
    }

    // The tile begins just past the slot bar's right edge, e.g. absP 10 with width ww 8 gives
    // column 18.
    int p = sourceSlot.absP() + sourceSlot.ww;
    int q = sourceSlot.absQ();

    return new Tile[]{
      new Tile(p, q, 4, ws)
    };

  }

  /**
   * Synchronized so concurrent callers share one cached link; a failed search leaves the cache
   * null, so the next call searches again.
   */
  public synchronized BLink getLink()
  {
    if (link != null) return link;
    BComponent targetComp = (BComponent)knob.getTargetOrd().get(sourceComp.component);
    targetComp.lease();
    BLink[] links = targetComp.getLinks();
    for (int i = 0; i < links.length; i++)
    {
      // A link matches only when its target slot, source ord and source slot all equal the knob's;
      // the first match wins.
      if (links[i].getTargetSlotName().equals(knob.getTargetSlotName()) &&
        links[i].getSourceOrd().equals(knob.getSourceOrd()) && links[i].getSourceSlotName().equals(knob.getSourceSlotName()))
      {
        link = links[i];
        return link;
      }
    }
    return null;
  }

  NKnob knob;
  StdComponentGlyph sourceComp;
  SlotBarGlyph sourceSlot;
  boolean isComposite;
  BLink link;

  // When set, the link color is taken from the leased link instead of the knob.

  private static final boolean LEASE_FOR_KNOB_COLORS =
    AccessController.doPrivileged(new PrivilegedAction<String>()
    {
      public String run()
      {
        // Only the exact value "true" enables leasing; an unset property defaults to "false".
        return System.getProperty("niagara.wiresheet.leaseForOutgoingStubColors", "false");
      }
    }).equals("true");
}
