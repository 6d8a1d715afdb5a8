// Stand-in for the host framework: the look of the wire sheet.
package com.tridium.ui.theme;

import javax.baja.gx.BColor;

public class WiresheetTheme
{
  public Theme.PartTheme thumbnail() { return THUMBNAIL; }

  private static final Theme.PartTheme THUMBNAIL = new Theme.PartTheme(BColor.white, BColor.lightSkyBlue, BColor.darkGray);
}
