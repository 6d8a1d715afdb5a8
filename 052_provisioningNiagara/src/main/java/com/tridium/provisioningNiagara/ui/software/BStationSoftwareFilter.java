package com.tridium.provisioningNiagara.ui.software;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Which rows of a station's software the table shows: while it is enabled, only the parts
 * installed on the station when installedOnly is set.
 */
@NiagaraType
@NiagaraProperty(name = "isEnabled", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "installedOnly", type = "boolean", defaultValue = "true")
public class BStationSoftwareFilter
  extends BStruct
{
  public static final Property isEnabled = newProperty(0, false, null);
  /**
   * This defaults to true but has no effect until isEnabled is set.
   */
  public static final Property installedOnly = newProperty(0, true, null);

  public boolean getIsEnabled() { return getBoolean(isEnabled); }
  public void setIsEnabled(boolean v) { setBoolean(isEnabled, v, null); }
  public boolean getInstalledOnly() { return getBoolean(installedOnly); }
  public void setInstalledOnly(boolean v) { setBoolean(installedOnly, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationSoftwareFilter.class);

  public boolean accept(SoftwareTableRow row)
  {
    // When the filter is disabled or installedOnly is off, every row shows. Otherwise only rows
    // with a part on the station show.
    return !getIsEnabled() || !getInstalledOnly() || row.getCurrentPart() != null;
  }
}
