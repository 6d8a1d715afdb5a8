package com.tridium.mbus;

import com.tridium.mbus.jobs.BMbusTxRxProfile;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The transmit timings of a device (those a search found it with); overrideNetwork says they are
 * used instead of the network's.
 */
@NiagaraType
@NiagaraProperty(name = "overrideNetwork", type = "boolean", defaultValue = "false")
@NiagaraProperty(name = "txRxProfile", type = "BMbusTxRxProfile", defaultValue = "new BMbusTxRxProfile()")
public final class BMbusConfig
  extends BStruct
{
  /**
   * False leaves the network's timings in use; true makes the device use txRxProfile instead.
   */
  public static final Property overrideNetwork = newProperty(0, false, null);
  public boolean getOverrideNetwork() { return getBoolean(overrideNetwork); }
  public void setOverrideNetwork(boolean v) { setBoolean(overrideNetwork, v, null); }

  /**
   * BMbusDeviceSearchJob.read fills this with the retries, delays and timeout the meter was found
   * with.
   */
  public static final Property txRxProfile = newProperty(0, new BMbusTxRxProfile(), null);
  public BMbusTxRxProfile getTxRxProfile() { return (BMbusTxRxProfile)get(txRxProfile); }
  public void setTxRxProfile(BMbusTxRxProfile v) { set(txRxProfile, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusConfig.class);
}
