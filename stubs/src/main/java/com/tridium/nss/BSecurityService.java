// Stand-in for the host framework: the station's security service (a new station gets one).
package com.tridium.nss;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSecurityService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSecurityService.class);
}
