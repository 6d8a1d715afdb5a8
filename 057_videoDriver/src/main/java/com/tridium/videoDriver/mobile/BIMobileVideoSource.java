package com.tridium.videoDriver.mobile;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for mobile camera devices
 *
 */
@NiagaraType
public interface BIMobileVideoSource
    extends BInterface
{

/* ------------------------------------------------------------------------
 * Interface methods
 * ------------------------------------------------------------------------ */

/**
 * Preferred Protocol. RTSP/HTTP/TCP
 */
public BMobileProtocolType getPreferredProtocol();

//------- Methods sent to Mobile Cameras

/**
 * Whether the stream is tunneled through the station.
 * @return boolean
 */
public boolean tunnelStreamThroughStation();

/**
 * Supports Pan & Tilt
 * @return boolean
 */
public boolean supportsPanTilt();

/**
 * Supports Zoom
 * @return boolean
 */
public boolean supportsZoom();

/**
 * Base 64 Encoded Station URL
 * @return String
 */
public String getBase64StationUrl();

/**
 * Base 64 Encoded Camera Ord (for stream tunneling options)
 */
public String getBase64CameraOrd();


/**
 * Type declaration.
 */
@Generated
public static final Type TYPE = Sys.loadType(BIMobileVideoSource.class);
}
