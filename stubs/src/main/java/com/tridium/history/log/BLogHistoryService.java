// Stand-in for the host framework: the service that keeps the station's log in a history; no log
// is kept here.
package com.tridium.history.log;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLogHistoryService
  extends BAbstractService
{
  /** The lowest level logged, a java.util.logging level's name in lower case. */
  public static final Property minimumSeverity = newProperty(0, "info", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLogHistoryService.class);
}
