package com.tridium.wiresheet;

/**
 * One wixel of the grid taken by a glyph: its column p, row q and kind (WsConst).
 */
public class Tile
{
  public Tile(int p, int q, int kind, BWireSheetPane ws)
  {
    this.p = p;
    this.q = q;
    this.kind = kind;
    this.ws = ws;
  }

  public final int p;
  public final int q;
  public final int kind;
  /**
   * The pane whose grid the tile lies on.
   */
  final BWireSheetPane ws;
}
