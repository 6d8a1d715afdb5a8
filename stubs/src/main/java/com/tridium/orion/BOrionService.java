// Stand-in for the host framework: the orion service, the station's service of its orion databases
// (the "orion:" space lists them).
package com.tridium.orion;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrionService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionService.class);
}
