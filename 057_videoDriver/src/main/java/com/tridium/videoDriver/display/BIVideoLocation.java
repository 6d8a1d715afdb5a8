package com.tridium.videoDriver.display;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoLocation is implemented by video location objects.
 */
@NiagaraType
public interface BIVideoLocation extends BInterface
{
  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoLocation.class);

  /**
   * Accessor for the list of all the displays at this location.
   * @return array of objects that implement BIVideoDisplay.
   */
  public BIVideoDisplay[] getAllDisplays();

}
