package com.tridium.wiresheet;

import javax.baja.sys.Slot;

/**
 * A slot's row in a component's box.
 */
public class SlotBarGlyph
{
  SlotBarGlyph(StdComponentGlyph owner, Slot slot, int row)
  {
    this.owner = owner;
    this.slot = slot;
    this.row = row;
    // A row is as wide as its box.
    this.ww = owner.ww;
  }

  /** The column of the row's left end. */
  public int absP() { return owner.p; }

  /** The row's wixel row: below the title row of the box. */
  public int absQ() { return owner.q + 1 + row; }

  final StdComponentGlyph owner;
  final Slot slot;
  final int row;
  /** The row's width in wixels. */
  final int ww;
}
