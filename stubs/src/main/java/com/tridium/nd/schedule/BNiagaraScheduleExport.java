// Stand-in for the host framework: the export of a local schedule to a remote station; supervisorId
// is the id the remote import ext names it by.
package com.tridium.nd.schedule;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraScheduleExport
  extends BComponent
{
  public static final Property supervisorId = newProperty(0, "", null);

  public String getSupervisorId() { return getString(supervisorId); }
  public void setSupervisorId(String v) { setString(supervisorId, v, null); }

  /** The Niagara station the export is under. */
  public BDevice getDevice() { return BNiagaraScheduleImportExt.device(this); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraScheduleExport.class);
}
