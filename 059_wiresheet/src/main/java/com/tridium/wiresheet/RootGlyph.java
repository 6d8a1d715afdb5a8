package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.Graphics;

/**
 * The glyphs of a wire sheet: the links, then the components over them.
 */
public class RootGlyph
{
  public void findLinks(WsPrinting p)
  {
    for (Glyph g : kids) g.findLinks(p);
  }

  public void paint(Graphics g, double px, WsPrinting p)
  {
    // Kids paint in list order, each over the ones before.
    for (Glyph k : kids) k.paint(g, px, p);
  }

  /** The top glyph on a wixel, or null. */
  Glyph glyphAt(int p, int q)
  {
    // Searches from the end: the glyph painted last is on top.
    for (int i = kids.size() - 1; i >= 0; i--) if (kids.get(i).contains(p, q)) return kids.get(i);
    return null;
  }

  final List<Glyph> kids = new ArrayList<>();
}
