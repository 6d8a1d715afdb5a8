package com.tridium.videoDriver.camera.control;

import com.tridium.videoDriver.enums.BVideoZoomEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoZoomControl allows zooming of a camera.
 */
@NiagaraType
public interface BIVideoZoomControl extends BInterface
{
  /**
   * Not every camera allows changing its zoom through this
   * interface, even if the interface is implemented.
   * @return true or false
   */
  public boolean isZoomEnabled();


  /**
   * Allows for the control of the zoom of the camera.
   * @param zoom the zoom request. Note, not every
   * implementation will support all variations.
   */
  public void zoom(BVideoZoomEnum zoom);

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoZoomControl.class);
}
