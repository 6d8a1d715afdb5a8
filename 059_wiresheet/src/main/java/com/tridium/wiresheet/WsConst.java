package com.tridium.wiresheet;

/**
 * The wire sheet's constants: the kinds of tile a glyph puts in the wixel grid (0 is an empty
 * wixel).
 */
public interface WsConst
{
  /** An off-sheet link stub beside a slot. */
  int KNOB = 4;
  /** A component's box. */
  int COMPONENT = 11;
  /** A link's wire. */
  int LINK = 12;

  /** The wixels kept free around the glyphs. */
  int MARGIN = 10;
}
