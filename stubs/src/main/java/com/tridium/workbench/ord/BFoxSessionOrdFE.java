// Stand-in for the host framework: the field editor of an ord of a fox session on a host.
package com.tridium.workbench.ord;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxSessionOrdFE
  extends BHostOrdFE
{
  public BFoxSessionOrdFE() { super("ip:localhost|fox:1911"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxSessionOrdFE.class);
}
