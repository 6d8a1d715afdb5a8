// Stand-in for the host framework: the field editor of an ord of a foxwss session on a host.
package com.tridium.workbench.ord;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxwssSessionOrdFE
  extends BHostOrdFE
{
  public BFoxwssSessionOrdFE() { super("ip:localhost|foxwss:443"); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxwssSessionOrdFE.class);
}
