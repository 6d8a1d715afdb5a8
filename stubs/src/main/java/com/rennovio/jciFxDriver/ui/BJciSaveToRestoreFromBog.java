// Stand-in for the absent jciFxDriver module: the dialog that saves the station to a bog file (mode
// TOBOG, 0) or restores it from one (FROMBOG, 1); it only opens here.
package com.rennovio.jciFxDriver.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.BWbShell;

public class BJciSaveToRestoreFromBog
  extends BDialog
{
  public BJciSaveToRestoreFromBog(BWbShell shell, String title, boolean modal, int mode)
  {
    super(shell, title, modal);
    this.mode = mode;
  }

  private final int mode;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciSaveToRestoreFromBog.class);
}
