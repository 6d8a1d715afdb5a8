package com.tridium.videoDriver.recordingServer;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marker interface identifying a video recording server device extension.
 *
 */
@NiagaraType
public interface BIVideoRecordingServerDeviceExt
    extends BInterface
{

/* ------------------------------------------------------------------------
 * Interface methods
 * ------------------------------------------------------------------------ */

/**
 * Type declaration.
 */
@Generated
public static final Type TYPE = Sys.loadType(BIVideoRecordingServerDeviceExt.class);
}
