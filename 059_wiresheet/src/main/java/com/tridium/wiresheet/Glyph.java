package com.tridium.wiresheet;

import javax.baja.gx.Graphics;
import javax.baja.ui.event.BMouseEvent;

/**
 * A thing drawn on the wire sheet (a component or a link): it takes tiles of the wixel grid and
 * answers the mouse on them.
 */
public abstract class Glyph
  implements WsConst
{
  Glyph(BWireSheetPane ws, String id)
  {
    this.ws = ws;
    this.id = id;
  }

  /** The tiles the glyph takes on the grid. */
  public abstract Tile[] buildTiles();

  /** Paints the glyph, px being the size of a wixel. */
  public abstract void paint(Graphics g, double px, WsPrinting p);

  /** Adds the glyph's off-sheet links to a printout. */
  public void findLinks(WsPrinting p) {}

  public String getStatusMessage() { return id; }

  /** The mouse came onto the glyph: its status message shows. */
  public void mouseEntered() { ws.controller.status = getStatusMessage(); }

  public void popup(double mx, double my) {}

  public void doubleClicked(BMouseEvent event) {}

  /**
   * Whether the glyph has a tile on wixel (p, q).
   */
  boolean contains(int p, int q)
  {
    for (Tile t : tiles) if (t.p == p && t.q == q) return true;
    return false;
  }

  final BWireSheetPane ws;
  final String id;
  /**
   * Empty until reload builds the tiles, so the glyph contains no wixel before that.
   */
  Tile[] tiles = new Tile[0];
}
