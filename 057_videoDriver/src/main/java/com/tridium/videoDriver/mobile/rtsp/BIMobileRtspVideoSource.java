package com.tridium.videoDriver.mobile.rtsp;

import com.tridium.videoDriver.mobile.BIMobileVideoSource;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for mobile rtsp camera devices
 *
 */
@NiagaraType
public interface BIMobileRtspVideoSource
    extends BIMobileVideoSource
{

/* ------------------------------------------------------------------------
 * Interface methods
 * ------------------------------------------------------------------------ */

//------- Methods sent to Mobile Cameras
/**
 * RTSP connection parameters of the camera.
 */
public IMobileRtspConnectionParams getRtspConnectionParams();


/**
 * Type declaration.
 */
@Generated
public static final Type TYPE = Sys.loadType(BIMobileRtspVideoSource.class);
}
