package com.tridium.videoDriver.camera.control;

import com.tridium.videoDriver.enums.BVideoFocusEnum;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoFocusControl controls the focus of a camera.
 */
@NiagaraType
public interface BIVideoFocusControl extends BInterface
{
  /**
   * Not every camera allows changing its focus through this
   * interface, even if the interface is implemented.
   * @return true or false
   */
  public boolean isFocusEnabled();

  /**
   * Changes the focus of the camera.
   * @param focus the direction to change the focus.  Note, not
   * every implementation will support all variations.
   */
  public void focusControl(BVideoFocusEnum focus);

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoFocusControl.class);
}
