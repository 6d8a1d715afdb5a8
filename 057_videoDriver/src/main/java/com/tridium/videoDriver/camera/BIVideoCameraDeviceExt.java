package com.tridium.videoDriver.camera;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Abstract Local Video Camera interface.
 *
 */
@NiagaraType
public interface BIVideoCameraDeviceExt
        extends BInterface
{
    @Generated
    Type TYPE = Sys.loadType(BIVideoCameraDeviceExt.class);

    BIVideoCamera[] getAllCameras();
}
