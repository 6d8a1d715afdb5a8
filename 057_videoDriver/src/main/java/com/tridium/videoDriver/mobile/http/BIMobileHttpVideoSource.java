package com.tridium.videoDriver.mobile.http;

import com.tridium.videoDriver.mobile.BIMobileVideoSource;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for mobile http camera devices
 *
 */
@NiagaraType
public interface BIMobileHttpVideoSource
    extends BIMobileVideoSource
{

/* ------------------------------------------------------------------------
 * Interface methods
 * ------------------------------------------------------------------------ */

//------- Methods sent to Mobile Cameras
/**
 * HTTP connection parameters of the camera.
 */
public IMobileHttpConnectionParams getHttpConnectionParams();


/**
 * Type declaration.
 */
@Generated
public static final Type TYPE = Sys.loadType(BIMobileHttpVideoSource.class);
}
