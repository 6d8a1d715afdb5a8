/*
 * Describes a video device system by what it exposes: its display and camera device extensions,
 * and the Types used for its display, recording server and camera objects.
 */
package com.tridium.videoDriver;

import com.tridium.videoDriver.camera.BIVideoCameraDeviceExt;
import com.tridium.videoDriver.display.BIVideoDisplayDeviceExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

public interface BIVideoDeviceSystem
  extends BInterface
{
  BIVideoDisplayDeviceExt getDisplayExt();

  BIVideoCameraDeviceExt getCameraExt();

  /**
   * These getters return a Type rather than an instance, so callers can create or check components
   * of that kind.
   */
  Type getVideoDisplayType();

  Type getVideoRecordingServerType();

  Type getVideoCameraType();

///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BIVideoDeviceSystem.class);
}
