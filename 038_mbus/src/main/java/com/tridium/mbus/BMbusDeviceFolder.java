package com.tridium.mbus;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of M-Bus devices.
 */
@NiagaraType
public final class BMbusDeviceFolder
  extends BDeviceFolder
{
  /**
   * The class declares no slots; only its type sets it apart from other device folders.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusDeviceFolder.class);
}
