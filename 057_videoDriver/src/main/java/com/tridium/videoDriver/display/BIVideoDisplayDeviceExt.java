package com.tridium.videoDriver.display;

import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoDisplayDeviceExt allows querying of the displays and locations of a device.
 */
@NiagaraType
public interface BIVideoDisplayDeviceExt extends BInterface
{
  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoDisplayDeviceExt.class);


  /**
   * Accessor for the list of all the displays.
   * @return array of objects that implement BIVideoDisplay.
   */
  public BIVideoDisplay[] getAllDisplays();

  /**
   * Accessor for the list of all the locations.
   * @return array of objects that implement BIVideoLocation.
   */
  public BIVideoLocation[] getAllLocations();

  /**
   * Gets the fully qualified slot path of the device ext.
   * @return the slot path of the device ext.
   */
  public SlotPath getSlotPath();

}
