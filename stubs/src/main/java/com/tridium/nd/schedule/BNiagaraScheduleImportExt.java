// Stand-in for the host framework: the extension of a local schedule that imports it from a remote
// station's schedule; supervisorId names the export it is fed from.
package com.tridium.nd.schedule;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraScheduleImportExt
  extends BComponent
{
  public static final Property supervisorId = newProperty(0, "", null);

  public String getSupervisorId() { return getString(supervisorId); }
  public void setSupervisorId(String v) { setString(supervisorId, v, null); }

  /** The Niagara station the ext is under. */
  public BDevice getDevice() { return device(this); }

  static BDevice device(BComplex c)
  {
    for (BComplex p = c.getParent(); p != null; p = p.getParent()) if (p instanceof BDevice) return (BDevice)p;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraScheduleImportExt.class);
}
