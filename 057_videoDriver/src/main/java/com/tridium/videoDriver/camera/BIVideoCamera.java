package com.tridium.videoDriver.camera;

import com.tridium.videoDriver.dvr.BIVideoDvr;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Abstract common camera interface.
 *
 */
@NiagaraType
public interface BIVideoCamera
        extends BInterface
{
    @Generated
    Type TYPE = Sys.loadType(BIVideoCamera.class);

////////////////////////////////////////////////////////////////
//  Properties
////////////////////////////////////////////////////////////////
    public String getCameraDescription();

////////////////////////////////////////////////////////////////////////
// Association
////////////////////////////////////////////////////////////////////////
    public BIVideoDvr getDvr();

////////////////////////////////////////////////////////////////////////
//  Miscellaneous Functions
////////////////////////////////////////////////////////////////////////
    public BAbsTime getCameraTime();
}
