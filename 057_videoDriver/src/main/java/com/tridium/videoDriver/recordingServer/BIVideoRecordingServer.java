package com.tridium.videoDriver.recordingServer;

import com.tridium.videoDriver.dvr.BIVideoDvr;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for video recording servers.
 *
 */
@NiagaraType
public interface BIVideoRecordingServer
  extends BInterface
{

/* ------------------------------------------------------------------------
 * Interface methods
 * ------------------------------------------------------------------------ */

public String getRecordingServerDescription();

public BIVideoDvr getDvr();

/**
 * Type declaration.
 */
@Generated
public static final Type TYPE = Sys.loadType(BIVideoRecordingServer.class);
}
