package com.tridium.videoDriver.camera.control;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoStorePresetControl stores the camera position as a preset.
 */
@NiagaraType
public interface BIVideoStorePresetControl extends BInterface
{
  /**
   * Not every camera allows storing presets through this
   * interface, even if the interface is implemented.
   *
   * @return true or false
   */
  public boolean isStorePresetEnabled();

  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoStorePresetControl.class);

  /**
   * Accessor for the action slot that stores a preset.
   * @return the store preset action
   */
  public Action getStorePresetAction();

  /**
   * Stores the camera position as a preset that can be
   * moved to at later time.
   * Check {@link #isStorePresetEnabled()} before use.
   * @param preset the preset to store the position as.
   * When the action from {@link #getStorePresetAction()} is invoked,
   * a default value must be supplied.
   */
  public void storePreset(BDynamicEnum preset); // action
}
