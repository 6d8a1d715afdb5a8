// Stand-in for the host framework: the BOX client environment of BajaScript in a browser, the default.
package com.tridium.box.env;

import javax.baja.box.BBoxClientEnv;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBajaScriptClientEnv
  extends BBoxClientEnv
{
  public static final BBajaScriptClientEnv INSTANCE = new BBajaScriptClientEnv();

  private BBajaScriptClientEnv() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBajaScriptClientEnv.class);
}
