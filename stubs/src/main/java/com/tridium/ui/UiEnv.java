// Stand-in for the host framework: the desktop environment the widgets run in: a full-size one
// with a screen of a fixed size (nothing is shown on it).
package com.tridium.ui;

import javax.baja.gx.IRectGeom;
import javax.baja.gx.RectGeom;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetShell;

public class UiEnv
{
  public static UiEnv get() { return INSTANCE; }

  /** A small-device environment; this one is not. */
  public boolean isMicroEdition() { return false; }

  /** The bounds of the screen a widget is on. */
  public IRectGeom getScreenBounds(BWidget widget) { return new RectGeom(0, 0, 1920, 1080); }

  /** Kiosk mode: the shell fills the screen. */
  public void setKiosk(BWidgetShell shell)
  {
    kiosk = shell;
    // Always 1920x1080 here, not the shell's real screen.
    shell.setScreenBounds(getScreenBounds(shell));
  }
  public BWidgetShell getKiosk() { return kiosk; }

  private static final UiEnv INSTANCE = new UiEnv();
  private BWidgetShell kiosk;
}
