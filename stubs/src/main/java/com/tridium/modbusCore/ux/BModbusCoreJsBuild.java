// Stand-in for the host framework: the JavaScript build of the modbusCore module (registration only; no file ships).
package com.tridium.modbusCore.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BModbusCoreJsBuild
  extends BJsBuild
{
  public static final BModbusCoreJsBuild INSTANCE = new BModbusCoreJsBuild();

  private BModbusCoreJsBuild() { super("modbusCore", BOrd.make("module://modbusCore/rc/modbusCore.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusCoreJsBuild.class);
}
