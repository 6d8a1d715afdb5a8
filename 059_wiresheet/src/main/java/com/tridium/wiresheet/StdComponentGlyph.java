package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.Graphics;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;

/**
 * A component's box: a title row with its name, then a row for each slot shown.
 */
public class StdComponentGlyph
  extends Glyph
{
  StdComponentGlyph(BWireSheetPane ws, BComponent component, int p, int q, int ww, List<Slot> slots)
  {
    super(ws, "Component:" + component.getHandle());
    this.component = component;
    // The handle as a string, as link ids and selectLink compare it.
    this.handle = String.valueOf(component.getHandle());
    this.p = p;
    this.q = q;
    this.ww = ww;
    // A row's index is its slot's position in the list.
    for (Slot s : slots) bars.add(new SlotBarGlyph(this, s, bars.size()));
  }

  /** The row of a slot, or null when the slot is not shown. */
  public SlotBarGlyph getVisibleSlotBar(String slotName)
  {
    // Null for a slot that reload left out of the box.
    for (SlotBarGlyph b : bars) if (b.slot.getName().equals(slotName)) return b;
    return null;
  }

  public Tile[] buildTiles()
  {
    int rows = 1 + bars.size();
    // One tile per wixel of the box: width 12 with 3 slots is 12 * 4 = 48 tiles.
    Tile[] t = new Tile[ww * rows];
    for (int i = 0; i < ww; i++)
      for (int j = 0; j < rows; j++) t[j * ww + i] = new Tile(p + i, q + j, COMPONENT, ws);
    return t;
  }

  public String getStatusMessage()
  {
    return component.toPathString() + " (" + component.getType() + ")";
  }

  public void paint(Graphics g, double px, WsPrinting wsp)
  {
    g.setBrush(BColor.black);
    // The outline holds the title row and a row per slot; the line below the title splits them.
    g.strokeRect(p * px, q * px, ww * px, (1 + bars.size()) * px);
    g.strokeLine(p * px, (q + 1) * px, (p + ww) * px, (q + 1) * px);
    g.setFont(BFont.make("SansSerif", px * 0.8, BFont.BOLD));
    g.drawString(component.getName(), (p + 0.2) * px, (q + 0.8) * px);
    g.setFont(BFont.make("SansSerif", px * 0.7, BFont.PLAIN));
    for (SlotBarGlyph b : bars)
    {
      String text = b.slot.getName();
      // Values are shown only when the printout asks and only for properties.
      if (wsp.paintValues && b.slot.isProperty()) text += " " + component.get(b.slot.asProperty());
      g.drawString(text, (p + 0.2) * px, (b.absQ() + 0.8) * px);
    }
  }

  public final BComponent component;
  public final String handle;
  final int p;
  final int q;
  final int ww;
  final List<SlotBarGlyph> bars = new ArrayList<>();
}
