// Stand-in for the host framework: a Niagara station's folder of schedule imports and exports.
package com.tridium.nd.schedule;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraScheduleDeviceExt
  extends BDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraScheduleDeviceExt.class);
}
