// Stand-in for the host framework: labels from lexicon texts, and label and widget pairs in a grid.
package com.tridium.ui.util;

import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.LexiconText;

import com.tridium.ui.theme.Theme;

public final class LabelUtil
{
  private LabelUtil() {}

  public static BLabel makeLabel(LexiconText text) { return makeLabel(text, false); }
  public static BLabel makeLabel(LexiconText text, boolean bold)
  {
    BLabel l = new BLabel(text.getText(null));
    if (bold) l.setFont(Theme.label().getBoldText());
    return l;
  }

  /** Adds the text's label and then the widget to the grid (a row of a two column grid). */
  public static void addLabelWidgetPair(BGridPane grid, LexiconText text, BWidget widget)
  {
    grid.add(null, makeLabel(text));
    grid.add(null, widget);
  }
}
