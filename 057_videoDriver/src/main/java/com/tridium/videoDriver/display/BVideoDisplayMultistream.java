package com.tridium.videoDriver.display;

import com.tridium.videoDriver.BIVideoDeviceSystem;
import com.tridium.videoDriver.camera.BIVideoCamera;
import com.tridium.videoDriver.camera.BVideoPlaybackMultistream;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BVideoDisplayMultistream is the playback multistream of a display.
 * Its cameras are all the cameras of the video device system
 * the display belongs to.
 */
@NiagaraType
public class BVideoDisplayMultistream
  extends BVideoPlaybackMultistream
{

/*+ ------------ BEGIN AUTO GENERATED CODE -------------------+*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoDisplayMultistream.class);

/*+ ------------ END AUTO GENERATED CODE -------------------+*/

////////////////////////////////////////////////////////////////
// PlaybackMultistream
////////////////////////////////////////////////////////////////

  @Override
  public BOrdList doGetAllCameras()
  {
    BIVideoDisplay videoDisplay = (BIVideoDisplay)getParent();
    BIVideoDisplayDeviceExt displayDeviceExt = videoDisplay.getDisplayDeviceExt();
    BIVideoDeviceSystem videoDeviceSystem = (BIVideoDeviceSystem)displayDeviceExt.asObject().asComplex().getParent();
    BIVideoCamera[] cameras = videoDeviceSystem.getCameraExt().getAllCameras();
    Array<BOrd> cameraOrds = new Array<BOrd>(BOrd.class);
    for(int i=0;i<cameras.length;i++)
    {
      cameraOrds.add(cameras[i].asObject().asComponent().getSlotPathOrd());
    }
    return(BOrdList.make(cameraOrds.trim()));
  }
}
