// Stand-in for the host framework: the locator bar of the standard workbench shell.
package com.tridium.workbench.shell;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbLocatorBar;
import javax.baja.workbench.BWbShell;

public class BNiagaraWbLocatorBar
  extends BWbLocatorBar
{
  public BNiagaraWbLocatorBar(BWbShell shell) { super(shell); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraWbLocatorBar.class);
}
