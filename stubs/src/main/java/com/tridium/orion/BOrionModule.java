// Stand-in for the host framework: the entries (BOrionType) of one module's types in an orion database.
package com.tridium.orion;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrionModule
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionModule.class);
}
