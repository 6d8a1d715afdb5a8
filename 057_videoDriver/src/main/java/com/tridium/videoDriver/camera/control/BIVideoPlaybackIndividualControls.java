package com.tridium.videoDriver.camera.control;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIVideoPlaybackIndividualControls controls the playback of a video cameras buffered stream.
 * This is the semantics of the buttons to control this functionality.
 */
@NiagaraType
public interface BIVideoPlaybackIndividualControls extends BInterface
{
  /**
   * Checks to see if the camera can fast forward the video stream.
   * Allows for specific camera specific control of functionality.
   * Typically implemented as button in controlling a video stream.
   * @return true or false
   */
  public boolean isFastForwardEnabled();

  /**
   * Checks to see if the camera can fast rewind the video stream.
   * Allows for specific camera specific control of functionality.
   * Typically implemented as button in controlling a video stream.
   * @return true or false
   */
  public boolean isFastRewindEnabled();

  /**
   * Checks to see if the camera can slow forward the video stream.
   * Allows for specific camera specific control of functionality.
   * Typically implemented as button in controlling a video stream.
   * @return true or false
   */
  public boolean isSlowForwardEnabled();

  /**
   * Checks to see if the camera can slow rewind the video stream.
   * Allows for specific camera specific control of functionality.
   * Typically implemented as button in controlling a video stream.
   * @return true or false
   */
  public boolean isSlowRewindEnabled();

  /**
   * Checks to see if the camera can pause the video stream.
   * Allows for specific camera specific control of functionality.
   * Typically implemented as button in controlling a video stream.
   * @return true or false
   */
  public boolean isPauseEnabled();


  /**
   * Accessor for the control types.
   */
  @Generated
  public Type TYPE = Sys.loadType(BIVideoPlaybackIndividualControls.class);

}
