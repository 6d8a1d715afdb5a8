package com.tridium.naxisVideo;

import com.tridium.naxisVideo.datatypes.BAxisVideoPanTiltZoomSettings;
import com.tridium.naxisVideo.datatypes.BAxisVideoResolutionSettings;
import com.tridium.naxisVideo.event.BAxisVideoEventCameraExt;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.naxisVideo.messages.AxisVideoFetchPresetsRequest;
import com.tridium.naxisVideo.messages.AxisVideoMoveToPresetRequest;
import com.tridium.naxisVideo.messages.AxisVideoPanTiltRequest;
import com.tridium.naxisVideo.messages.AxisVideoStorePresetRequest;
import com.tridium.naxisVideo.messages.AxisVideoZoomRequest;
import com.tridium.naxisVideo.util.AxisHttpUtil;
import com.tridium.naxisVideo.util.BAxisUserNameAndPassword;
import com.tridium.naxisVideo.util.BAxisVideoCameraInfo;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.comm.http.NHttpStream;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.camera.BVideoCamera;
import com.tridium.nvideo.datatypes.BVideoCameraInfo;
import com.tridium.nvideo.datatypes.BVideoDeviceId;
import com.tridium.util.EscUtil;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An Axis network camera: a video source streaming MJPEG over HTTP, moved by the camera's PTZ
 * requests, with presets stored in the camera and event points for its motion messages.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "videoDeviceId",
    type = "BVideoDeviceId",
    defaultValue = "new BAxisVideoCameraDeviceId()",
    facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),
    override = true
  ),
  @NiagaraProperty(
    name = "ptzSupport",
    type = "BVideoCameraInfo",
    defaultValue = "new BAxisVideoCameraInfo()",
    facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)"),
    override = true
  ),
  @NiagaraProperty(
    name = "credentials",
    type = "BAxisUserNameAndPassword",
    defaultValue = "new BAxisUserNameAndPassword()",
    facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")
  ),
  @NiagaraProperty(
    name = "hostName",
    type = "String",
    defaultValue = ""
  ),
  @NiagaraProperty(
    name = "resolutionSettings",
    type = "BAxisVideoResolutionSettings",
    defaultValue = "new BAxisVideoResolutionSettings()"
  ),
  @NiagaraProperty(
    name = "panTiltZoomSettings",
    type = "BAxisVideoPanTiltZoomSettings",
    defaultValue = "new BAxisVideoPanTiltZoomSettings()"
  ),
  @NiagaraProperty(
    name = "events",
    type = "BAxisVideoEventCameraExt",
    defaultValue = "new BAxisVideoEventCameraExt()"
  ),
  @NiagaraProperty(
    name = "presetText",
    type = "BEnumRange",
    defaultValue = "BEnumRange.DEFAULT",
    flags = Flags.READONLY
  )
})
public class BAxisVideoCamera
  extends BVideoCamera
{
  @Generated
  public static final Property videoDeviceId = newProperty(0, new BAxisVideoCameraDeviceId(), SfUtil.incl(SfUtil.MGR_EDIT));

  @Generated
  public static final Property ptzSupport = newProperty(0, new BAxisVideoCameraInfo(), SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

  @Generated
  public static final Property credentials = newProperty(0, new BAxisUserNameAndPassword(), SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

  @Generated
  public BAxisUserNameAndPassword getCredentials() { return (BAxisUserNameAndPassword)get(credentials); }

  @Generated
  public void setCredentials(BAxisUserNameAndPassword v) { set(credentials, v, null); }

  @Generated
  public static final Property hostName = newProperty(0, "", null);

  @Generated
  public String getHostName() { return getString(hostName); }

  @Generated
  public void setHostName(String v) { setString(hostName, v, null); }

  @Generated
  public static final Property resolutionSettings = newProperty(0, new BAxisVideoResolutionSettings(), null);

  @Generated
  public BAxisVideoResolutionSettings getResolutionSettings() { return (BAxisVideoResolutionSettings)get(resolutionSettings); }

  @Generated
  public void setResolutionSettings(BAxisVideoResolutionSettings v) { set(resolutionSettings, v, null); }

  @Generated
  public static final Property panTiltZoomSettings = newProperty(0, new BAxisVideoPanTiltZoomSettings(), null);

  @Generated
  public BAxisVideoPanTiltZoomSettings getPanTiltZoomSettings() { return (BAxisVideoPanTiltZoomSettings)get(panTiltZoomSettings); }

  @Generated
  public void setPanTiltZoomSettings(BAxisVideoPanTiltZoomSettings v) { set(panTiltZoomSettings, v, null); }

  @Generated
  public static final Property events = newProperty(0, new BAxisVideoEventCameraExt(), null);

  @Generated
  public BAxisVideoEventCameraExt getEvents() { return (BAxisVideoEventCameraExt)get(events); }

  @Generated
  public void setEvents(BAxisVideoEventCameraExt v) { set(events, v, null); }

  @Generated
  public static final Property presetText = newProperty(Flags.READONLY, BEnumRange.DEFAULT, null);

  @Generated
  public BEnumRange getPresetText() { return (BEnumRange)get(presetText); }

  @Generated
  public void setPresetText(BEnumRange v) { set(presetText, v, null); }

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BAxisVideoCamera.class);

////////////////////////////////////////////////////////////////
// Device
////////////////////////////////////////////////////////////////

  public Type getNetworkType()
  {
    return BAxisVideoNetwork.TYPE;
  }

  public BAxisVideoNetwork getAxisVideoNetwork()
  {
    return (BAxisVideoNetwork)getNetwork();
  }

  /**
   * Reads the camera's presets into presetText: the camera is up when it answers.
   */
  public void doPing()
  {
    try
    {
      String rsp = send(new AxisVideoFetchPresetsRequest(getCameraAddress(), this));
      List<String> tags = new ArrayList<>();
      for (String line : rsp.split("\r?\n"))
      {
        int eq = line.indexOf('=');
        if (line.startsWith("presetposno") && eq > 0) tags.add(EscUtil.slot.escape(line.substring(eq + 1).trim()));
      }
      setPresetText(BEnumRange.make(tags.toArray(new String[0])));
      pingOk();
    }
    catch (Exception e)
    {
      pingFail(e.getMessage());
    }
  }

////////////////////////////////////////////////////////////////
// Camera control
////////////////////////////////////////////////////////////////

  public BAbsTime getCameraTime()
  {
    return BAbsTime.now();
  }

  public void onMove(BVideoPanTiltEnum panTilt)
  {
    control(new AxisVideoPanTiltRequest(getCameraAddress(), this, panTilt));
  }

  public void onZoom(BVideoZoomEnum zoom)
  {
    control(new AxisVideoZoomRequest(getCameraAddress(), this, zoom));
  }

  public void onFocusControl(BVideoFocusEnum focus)
  {
  }

  public void onIrisControl(BVideoIrisEnum iris)
  {
  }

  public void doMoveToPreset(BDynamicEnum preset)
  {
    control(new AxisVideoMoveToPresetRequest(getCameraAddress(), this, preset));
  }

  public void doStorePreset(BDynamicEnum preset)
  {
    control(new AxisVideoStorePresetRequest(getCameraAddress(), this, preset));
  }

  private void control(NHttpRequest req)
  {
    try
    {
      send(req);
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e.getMessage(), e);
    }
  }

////////////////////////////////////////////////////////////////
// Video source
////////////////////////////////////////////////////////////////

  public void streamToDestination(BPlaybackParams playbackParams, IVideoDestination videoDestination)
  {
    AxisHttpUtil.streamToDestination(this, playbackParams, videoDestination);
  }

  public void initPlaybackParams(BPlaybackParams playbackParams, IVideoSession videoSession)
  {
  }

  /**
   * The password of the camera's credentials, with which its video is asked for.
   */
  public String getUpdatedVideoKey()
  {
    return getCredentials().getPassword().getValue();
  }

  public IVideoStream getMotionDetectionVideoStream()
  {
    return motionDetectionVideoStream;
  }

  public void setMotionDetectionVideoStream(IVideoStream motionDetectionVideoStream)
  {
    this.motionDetectionVideoStream = motionDetectionVideoStream;
  }

////////////////////////////////////////////////////////////////
// HTTP
////////////////////////////////////////////////////////////////

  /**
   * The camera's HTTP address: the device id's URL address with its web port.
   */
  public BIpAddress getCameraAddress()
  {
    BAxisVideoCameraDeviceId id = (BAxisVideoCameraDeviceId)getVideoDeviceId();
    return new BIpAddress(id.getUrlAddress(), id.getWebPort());
  }

  /**
   * Opens the request with the camera's credentials; the caller closes the stream.
   */
  public NHttpStream open(NHttpRequest req)
    throws Exception
  {
    req.addBasicAuthorization(getCredentials().getUsername(), getUpdatedVideoKey());
    return getAxisVideoNetwork().hcomm().openStream(req);
  }

  /**
   * Sends the request with the camera's credentials; the response body.
   */
  public String send(NHttpRequest req)
    throws Exception
  {
    NHttpStream s = open(req);
    try (InputStream in = s.getInputStream())
    {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    finally
    {
      s.close();
    }
  }

  private transient IVideoStream motionDetectionVideoStream;
}
