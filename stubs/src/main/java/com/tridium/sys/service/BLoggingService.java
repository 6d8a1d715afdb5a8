// Stand-in for the host framework: the station's logging service (logs go to java.util.logging).
package com.tridium.sys.service;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLoggingService
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLoggingService.class);
}
