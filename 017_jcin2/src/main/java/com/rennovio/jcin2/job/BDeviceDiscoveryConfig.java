package com.rennovio.jcin2.job;

import com.rennovio.jcin2.BJciN2Network;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The range of addresses a device discovery identifies.
 */
@NiagaraType
public class BDeviceDiscoveryConfig
  extends BStruct
{
  /**
   * Both default to the whole range, and the facets keep each within 1 to MAX_N2_DEVICE_ADDRESS.
   * Nothing keeps start at or below stop; with start above stop the job identifies no address.
   */
  public static final Property startAddress = newProperty(0, 1, BFacets.makeInt(1, BJciN2Network.MAX_N2_DEVICE_ADDRESS));
  public int getStartAddress() { return getInt(startAddress); }
  public void setStartAddress(int v) { setInt(startAddress, v, null); }

  public static final Property stopAddress = newProperty(0, BJciN2Network.MAX_N2_DEVICE_ADDRESS, BFacets.makeInt(1, BJciN2Network.MAX_N2_DEVICE_ADDRESS));
  public int getStopAddress() { return getInt(stopAddress); }
  public void setStopAddress(int v) { setInt(stopAddress, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceDiscoveryConfig.class);
}
