package com.tridium.videoDriver.camera.control;

import com.tridium.videoDriver.enums.BVideoPanTiltEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoPanTiltControl tilts and pans the field of view of the camera.
 */
@NiagaraType
public interface BIVideoPanTiltControl extends BInterface
{
  /**
   * Not every camera allows tilting or panning through this
   * interface, even if the interface is implemented.
   * @return true or false
   */
  public boolean isPanTiltEnabled();


  /**
   * Directional control of where the camera is pointed.
   * @param direction the direction for panning or tilting. Note, not every
   * implementation will support all variations.
   */
  public void move(BVideoPanTiltEnum direction);

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoPanTiltControl.class);
}
