package com.tridium.videoDriver.camera.control;

import com.tridium.videoDriver.enums.BVideoIrisEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoIrisControl controls the iris of a camera.
 */
@NiagaraType
public interface BIVideoIrisControl extends BInterface
{
  /**
   * Not every camera allows changing its iris through this
   * interface, even if the interface is implemented.
   * @return true or false
   */
  public boolean isIrisEnabled();


  /**
   * Changes the iris of the camera.
   * @param iris the direction to change the iris.  Note, not
   * every implementation will support all variations.
   */
  public void irisControl(BVideoIrisEnum iris);

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoIrisControl.class);
}
