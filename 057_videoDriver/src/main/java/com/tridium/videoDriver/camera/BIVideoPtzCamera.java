package com.tridium.videoDriver.camera;

import com.tridium.videoDriver.camera.control.BIVideoMoveToPresetControl;
import com.tridium.videoDriver.camera.control.BIVideoPanTiltControl;
import com.tridium.videoDriver.camera.control.BIVideoZoomControl;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for PTZ Camera.
 *
 */
@NiagaraType

public interface BIVideoPtzCamera
        extends BIVideoCamera, BIVideoPanTiltControl, BIVideoZoomControl, BIVideoMoveToPresetControl
{
    @Generated
    Type TYPE = Sys.loadType(BIVideoPtzCamera.class);
}
