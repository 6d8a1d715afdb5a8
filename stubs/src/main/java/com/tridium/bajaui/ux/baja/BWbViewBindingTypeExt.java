// Stand-in for the host framework: the BajaScript type extension of a Workbench view binding (a Px binding).
package com.tridium.bajaui.ux.baja;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWbViewBindingTypeExt
  extends BBajaScriptTypeExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbViewBindingTypeExt.class);
}
