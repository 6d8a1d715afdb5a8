package com.tridium.wiresheet;

/**
 * The wire sheet as a grid of wixels (wire sheet cells of wixel x wixel pixels), each holding the
 * kind of the tile on it (WsConst), 0 when empty.
 */
public class WixelGrid
{
  WixelGrid(int width, int height)
  {
    // At least 1 x 1, so getWixelHeight can read kinds[0] on a sheet with no children.
    kinds = new int[Math.max(1, width)][Math.max(1, height)];
  }

  public int get(int p, int q)
  {
    // A wixel off the grid reads as empty.
    return p < 0 || q < 0 || p >= getWixelWidth() || q >= getWixelHeight() ? 0 : kinds[p][q];
  }

  /** Puts a tile on its wixel; a tile off the grid is left out. */
  void set(Tile t)
  {
    if (t.p >= 0 && t.q >= 0 && t.p < getWixelWidth() && t.q < getWixelHeight()) kinds[t.p][t.q] = t.kind;
  }

  public int getWixelWidth() { return kinds.length; }
  public int getWixelHeight() { return kinds[0].length; }

  /** The pixels of a wixel's side. */
  public int wixel = 10;

  private final int[][] kinds;
}
