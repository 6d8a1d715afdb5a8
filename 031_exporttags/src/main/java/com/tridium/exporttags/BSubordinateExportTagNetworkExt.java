package com.tridium.exporttags;

import javax.baja.driver.BNetworkExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSubordinateExportTagNetworkExt is the extension of a subordinate station's Niagara network that
 * looks after the station's export tags.
 */
@NiagaraType
@NiagaraProperty(name = "supervisorStation", type = "String", defaultValue = "")
@NiagaraAction(name = "setAllSupervisorStationNames")
public class BSubordinateExportTagNetworkExt
  extends BNetworkExt
{
  /** The supervisor station name setAllSupervisorStationNames gives the export tags. */
  public static final Property supervisorStation = newProperty(0, "", null);
  public String getSupervisorStation() { return getString(supervisorStation); }
  public void setSupervisorStation(String v) { setString(supervisorStation, v, null); }

  /** Sets the supervisorStation of every export tag of the station. */
  public static final Action setAllSupervisorStationNames = newAction(0, null);
  public void setAllSupervisorStationNames() { invoke(setAllSupervisorStationNames, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubordinateExportTagNetworkExt.class);

  public void doSetAllSupervisorStationNames(Context cx)
  {
    // The walk covers the whole station from its root, not just this network.
    setNames(getRootComponent(), cx);
  }

  private void setNames(BComponent c, Context cx)
  {
    // The action's context goes with each change. Every tag gets the same value, and an empty
    // value clears the tags' supervisor.
    if (c instanceof BNiagaraExportTag) c.set(BNiagaraExportTag.supervisorStation, get(supervisorStation), cx);
    // The walk goes on below a tag as well, so tags nested in tags are set too.
    for (BComponent kid : c.getChildComponents()) setNames(kid, cx);
  }
}
