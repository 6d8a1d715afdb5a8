// Stand-in for the host framework: the JavaScript build of the hierarchy module (registration only; no file ships).
package com.tridium.hierarchy.ux;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BJsBuild;

public final class BHierarchyJsBuild
  extends BJsBuild
{
  public static final BHierarchyJsBuild INSTANCE = new BHierarchyJsBuild();

  private BHierarchyJsBuild() { super("hierarchy", BOrd.make("module://hierarchy/rc/hierarchy.built.min.js")); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHierarchyJsBuild.class);
}
