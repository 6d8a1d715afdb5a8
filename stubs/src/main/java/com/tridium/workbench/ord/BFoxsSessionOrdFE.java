// Stand-in for the host framework: the field editor of an ord of a foxs session on a host.
package com.tridium.workbench.ord;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxsSessionOrdFE
  extends BHostOrdFE
{
  public BFoxsSessionOrdFE() { super("ip:localhost|foxs:4911"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxsSessionOrdFE.class);
}
