package com.tridium.videoDriver.event;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An interface for defining a set of methods for
 * the management of video event detection configurations.
 *
 */
@NiagaraType
    public interface BIVideoEventDetection extends BInterface
{
  @Generated
  Type TYPE = Sys.loadType(BIVideoEventDetection.class);
  
  /**
   * Enables the video event detection for the device.
   */
  public void enableDetection();
  
  /**
   * Disables the video event detection for the device. 
   */
  public void disableDetection();
}
