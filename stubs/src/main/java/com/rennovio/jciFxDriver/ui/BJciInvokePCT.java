// Stand-in for the absent jciFxDriver module: the dialog that starts the PCT programming tool on the
// station's controllers (the tool itself is outside; the dialog only opens).
package com.rennovio.jciFxDriver.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.BWbShell;

public class BJciInvokePCT
  extends BDialog
{
  public BJciInvokePCT() {}
  public BJciInvokePCT(BWbShell shell, String title, boolean modal) { super(shell, title, modal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciInvokePCT.class);
}
