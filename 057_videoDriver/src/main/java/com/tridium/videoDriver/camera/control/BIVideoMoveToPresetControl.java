package com.tridium.videoDriver.camera.control;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoMoveToPresetControl moves the camera to a previously stored preset.
 */
@NiagaraType
public interface BIVideoMoveToPresetControl extends BInterface
{
  /**
   * Not every camera allows moving to a preset through this
   * interface, even if the interface is implemented.
   * @return true or false
   */
  public boolean isMoveToPresetEnabled();

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoMoveToPresetControl.class);

  /**
   * Accessor for the action slot that moves to a preset.
   * @return the move to preset action
   */
  public Action getMoveToPresetAction();

  /**
   * Moves the camera to a previously created preset value.
   * @param preset the preset location that has been
   * previously stored.
   * When the action from {@link #getMoveToPresetAction()} is invoked,
   * a default value must be supplied.
   */
  public void moveToPreset(BDynamicEnum preset); // action
}
