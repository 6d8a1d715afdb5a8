package com.tridium.videoDriver.camera;

import com.tridium.nd.BNiagaraStation;
import com.tridium.videoDriver.alarm.BIVideoAlarmRecorder;
import com.tridium.videoDriver.camera.control.BIVideoFocusControl;
import com.tridium.videoDriver.camera.control.BIVideoIrisControl;
import com.tridium.videoDriver.camera.control.BIVideoMoveToPresetControl;
import com.tridium.videoDriver.camera.control.BIVideoPanTiltControl;
import com.tridium.videoDriver.camera.control.BIVideoStorePresetControl;
import com.tridium.videoDriver.camera.control.BIVideoZoomControl;
import com.tridium.videoDriver.event.BIVideoEventProvider;
import com.tridium.videoDriver.videoStream.BIVideoSource;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract Local Remote Camera service.
 *
 */
@NiagaraType
public interface BIRemoteVideoCamera
        extends BInterface, BIVideoSource, BIVideoPanTiltControl, BIVideoZoomControl, BIVideoFocusControl,
        BIVideoIrisControl, BIVideoMoveToPresetControl, BIVideoStorePresetControl, BIVideoCamera,
        BIVideoEventProvider, BIVideoAlarmRecorder
{
    @Generated
    Type TYPE = Sys.loadType(BIRemoteVideoCamera.class);

    ////////////////////////////////////////////////////////////////
    //  BIVideoCamera
    ////////////////////////////////////////////////////////////////

    /**
    * Utility method to check if camera is faulted.
    */
    public boolean isCameraFault();

    /**
    * Return the camera fault cause.
    */
    public String getCameraFaultCause();

////////////////////////////////////////////////////////////////
//  Remote
////////////////////////////////////////////////////////////////

    /**
     * Return the remote station.
     */
    public BNiagaraStation getNiagaraStation();

    /**
     * Return the ord of the remote Video stream.
     */
    public BOrd getRemoteVideoOrd();

}
