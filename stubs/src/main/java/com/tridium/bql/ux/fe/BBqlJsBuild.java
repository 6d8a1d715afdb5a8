// Stand-in for the host framework: the JavaScript build of the bql module (registration only; no file ships).
package com.tridium.bql.ux.fe;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BBqlJsBuild
  extends BJsBuild
{
  public static final BBqlJsBuild INSTANCE = new BBqlJsBuild();

  private BBqlJsBuild() { super("bql", BOrd.make("module://bql/rc/bql.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlJsBuild.class);
}
