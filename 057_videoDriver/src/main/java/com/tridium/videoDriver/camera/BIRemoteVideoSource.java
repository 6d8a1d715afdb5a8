package com.tridium.videoDriver.camera;

import com.tridium.videoDriver.videoStream.BIVideoSource;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 RemoteDeviceExt for local stations to use to look up
 a remote VideoCamera.
*/

@NiagaraType
public interface BIRemoteVideoSource
        extends BInterface
{
    @Generated
    Type TYPE = Sys.loadType(BIRemoteVideoSource.class);

////////////////////////////////////////////////////////////////
//  RemoteDeviceExt Facilities
////////////////////////////////////////////////////////////////

    public BIVideoSource getVideoSource();
}
