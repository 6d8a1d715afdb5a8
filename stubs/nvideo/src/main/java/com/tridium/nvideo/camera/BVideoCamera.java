// Stand-in for the host framework: the video driver framework's camera, a video source with pan, tilt, zoom, focus, iris and presets; its driver streams and moves it.
package com.tridium.nvideo.camera;

import com.tridium.ndriver.BNDevice;
import com.tridium.nvideo.BVideoNetwork;
import com.tridium.nvideo.datatypes.BVideoCameraInfo;
import com.tridium.nvideo.datatypes.BVideoDeviceId;
import com.tridium.videoDriver.camera.BIVideoPtzCamera;
import com.tridium.videoDriver.camera.control.BIVideoFocusControl;
import com.tridium.videoDriver.camera.control.BIVideoIrisControl;
import com.tridium.videoDriver.camera.control.BIVideoStorePresetControl;
import com.tridium.videoDriver.dvr.BIVideoDvr;
import com.tridium.videoDriver.enums.BFoxVideoStreamEnum;
import com.tridium.videoDriver.enums.BVideoAspectRatioEnum;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.videoStream.BIVideoSource;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.gx.BColor;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVideoCamera
  extends BNDevice
  implements BIVideoSource, BIVideoPtzCamera, BIVideoFocusControl, BIVideoIrisControl, BIVideoStorePresetControl
{
  public static final Property videoDeviceId = newProperty(0, new BVideoDeviceId(), null);
  public BVideoDeviceId getVideoDeviceId() { return (BVideoDeviceId)get(videoDeviceId); }
  public void setVideoDeviceId(BVideoDeviceId v) { set(videoDeviceId, v, null); }

  public static final Property ptzSupport = newProperty(0, new BVideoCameraInfo(), null);
  public BVideoCameraInfo getPtzSupport() { return (BVideoCameraInfo)get(ptzSupport); }
  public void setPtzSupport(BVideoCameraInfo v) { set(ptzSupport, v, null); }

  public static final Property videoPreferences = newProperty(0, new BVideoSourcePreferences(), null);
  public BVideoSourcePreferences getVideoPreferences() { return (BVideoSourcePreferences)get(videoPreferences); }
  public void setVideoPreferences(BVideoSourcePreferences v) { set(videoPreferences, v, null); }

  public static final Action moveToPreset = newAction(0, BDynamicEnum.DEFAULT, null);
  public void moveToPreset(BDynamicEnum preset) { invoke(moveToPreset, preset, null); }

  public static final Action storePreset = newAction(0, BDynamicEnum.DEFAULT, null);
  public void storePreset(BDynamicEnum preset) { invoke(storePreset, preset, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoCamera.class);

  /** A camera of a licensed network starts its driver's work in videoCameraStarted(). */
  public void started() throws Exception
  {
    super.started();
    BDeviceNetwork network = getNetwork();
    if (network != null && !network.isFatalFault()) videoCameraStarted();
  }

  /** The driver's start of the camera. */
  public void videoCameraStarted() throws Exception {}

  public BVideoNetwork vnetwork() { return (BVideoNetwork)getNetwork(); }

  public abstract void doMoveToPreset(BDynamicEnum preset);
  public abstract void doStorePreset(BDynamicEnum preset);

  public abstract void onMove(BVideoPanTiltEnum panTilt);
  public abstract void onZoom(BVideoZoomEnum zoom);
  public abstract void onFocusControl(BVideoFocusEnum focus);
  public abstract void onIrisControl(BVideoIrisEnum iris);

  public void move(BVideoPanTiltEnum direction) { onMove(direction); }
  public void zoom(BVideoZoomEnum zoom) { onZoom(zoom); }
  public void focusControl(BVideoFocusEnum focus) { onFocusControl(focus); }
  public void irisControl(BVideoIrisEnum iris) { onIrisControl(iris); }

  public boolean isPanTiltEnabled() { return true; }
  public boolean isZoomEnabled() { return true; }
  public boolean isMoveToPresetEnabled() { return true; }
  public boolean isFocusEnabled() { return getPtzSupport().getSupportsFocus(); }
  public boolean isIrisEnabled() { return getPtzSupport().getSupportsIris(); }
  public boolean isStorePresetEnabled() { return getPtzSupport().getSupportsStorePreset(); }

  public Action getMoveToPresetAction() { return moveToPreset; }
  public Action getStorePresetAction() { return storePreset; }

  public String getCameraDescription()
  {
    String d = getVideoDeviceId().getDescription();
    return d.isEmpty() ? getDisplayName(null) : d;
  }

  /** The video server (DVR) above the camera, or null. */
  public BIVideoDvr getDvr()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BIVideoDvr) return (BIVideoDvr)p;
    return null;
  }

  public boolean supportsPlaybackControl() { return false; }
  public boolean isTimestampPreferred() { return false; }
  public boolean isFoxVideoStreamPreferred() { return getFoxVideoStreamSetting() == BFoxVideoStreamEnum.yes; }
  public BFoxVideoStreamEnum getFoxVideoStreamSetting() { return BFoxVideoStreamEnum.DEFAULT; }
  public BSimple getPreferredBackgroundColor() { return BColor.black; }
  public BVideoAspectRatioEnum getPreferredAspectRatio() { return BVideoAspectRatioEnum.DEFAULT; }
  public BVideoResolutionEnum getPreferredResolution() { return getVideoPreferences().getPreferredResolution(); }
  public BVideoFrameRateEnum getPreferredFrameRate() { return getVideoPreferences().getPreferredFrameRate(); }
  public BVideoCompressionEnum getPreferredCompression() { return getVideoPreferences().getPreferredCompression(); }
  public BRelTime getInterframeTimeout() { return BRelTime.makeSeconds(10); }
}
