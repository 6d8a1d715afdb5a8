// Stand-in for the host framework: the BajaScript type extension of a value binding (a Px binding).
package com.tridium.bajaui.ux.baja;

import javax.baja.bajascript.BBajaScriptTypeExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BValueBindingTypeExt
  extends BBajaScriptTypeExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueBindingTypeExt.class);
}
