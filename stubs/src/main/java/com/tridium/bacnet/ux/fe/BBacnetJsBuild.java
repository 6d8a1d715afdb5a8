// Stand-in for the host framework: the JavaScript build of the bacnet module (registration only; no file ships).
package com.tridium.bacnet.ux.fe;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BBacnetJsBuild
  extends BJsBuild
{
  public static final BBacnetJsBuild INSTANCE = new BBacnetJsBuild();

  private BBacnetJsBuild() { super("bacnet", BOrd.make("module://bacnet/rc/bacnet.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetJsBuild.class);
}
