// Stand-in for the absent jciFxDriver module: the field editor of the ord of a link's other end,
// browsed in the shell it is given; getSavedOrd is the ord typed or loaded.
package com.rennovio.jciFxDriver.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbShell;

import com.tridium.workbench.fieldeditors.BOrdFE;

public class BLinkOrdFE
  extends BOrdFE
{
  public BOrd getSavedOrd() { return BOrd.make(field.getText().trim()); }

  public void setSavedShell(BWbShell shell) { this.shell = shell; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinkOrdFE.class);

  private BWbShell shell;
}
