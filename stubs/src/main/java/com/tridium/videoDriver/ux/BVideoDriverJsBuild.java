// Stand-in for the host framework: the JavaScript build of the videoDriver module (registration only; no file ships).
package com.tridium.videoDriver.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BVideoDriverJsBuild
  extends BJsBuild
{
  public static final BVideoDriverJsBuild INSTANCE = new BVideoDriverJsBuild();

  private BVideoDriverJsBuild() { super("videoDriver", BOrd.make("module://videoDriver/rc/videoDriver.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoDriverJsBuild.class);
}
