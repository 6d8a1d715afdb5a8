// Stand-in for the absent jciFxDriver module: the dialog that opens a controller project file in its
// outside tool (the tool itself is outside; the dialog only opens).
package com.rennovio.jciFxDriver.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.workbench.BWbShell;

public class BJciInvokeProjectFile
  extends BDialog
{
  public BJciInvokeProjectFile(BWbShell shell, String title, boolean modal) { super(shell, title, modal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciInvokeProjectFile.class);
}
