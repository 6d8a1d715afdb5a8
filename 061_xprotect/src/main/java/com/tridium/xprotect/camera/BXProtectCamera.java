package com.tridium.xprotect.camera;

import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.comm.NComm;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.comm.tcp.TcpLinkLayer;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.camera.BVideoCamera;
import com.tridium.nvideo.camera.BVideoSourcePreferences;
import com.tridium.util.EscUtil;
import com.tridium.videoDriver.alarm.BIVideoAlarmRecorder;
import com.tridium.videoDriver.enums.BVideoFocusEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoIrisEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.event.BIVideoEventProvider;
import com.tridium.videoDriver.event.BVideoEventRecall;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoSession;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.decoder.IVideoDecoder;
import com.tridium.web.rpc.BChangeUserPasswordRpc;
import com.tridium.xprotect.BMilestoneXProtectNetwork;
import com.tridium.xprotect.event.BXProtectEventCameraExt;
import com.tridium.xprotect.event.BXProtectVideoEventRecall;
import com.tridium.xprotect.messages.XProtectCameraInitiateRecordingReq;
import com.tridium.xprotect.messages.XProtectCameraPingReq;
import com.tridium.xprotect.messages.XProtectCameraPingRsp;
import com.tridium.xprotect.messages.XProtectMoveToPresetReq;
import com.tridium.xprotect.messages.XProtectPanTiltReq;
import com.tridium.xprotect.messages.XProtectVideoStreamReq;
import com.tridium.xprotect.messages.XProtectZoomReq;
import com.tridium.xprotect.server.management.BXProtectManagementConnection;
import com.tridium.xprotect.server.management.BXProtectManagementServer;
import com.tridium.xprotect.server.recording.BXProtectRecordingServer;
import com.tridium.xprotect.soap.IMIPService;
import com.tridium.xprotect.util.WebProcessUtil;
import com.tridium.xprotect.util.XProtectVideoStreamUtil;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.web.BWebService;

/**
 * A Milestone XProtect camera.
 *
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "videoDeviceId",
      type = "BVideoDeviceId",
      defaultValue = "new BXProtectCameraDeviceId()",
      facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT)"),
      override = true
    ),
    @NiagaraProperty(
      name = "ptzSupport",
      type = "BVideoCameraInfo",
      defaultValue = "new BXProtectCameraInfo()",
      facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)"),
      override = true
    ),
    @NiagaraProperty(
      name = "fastSpeed",
      type = "int",
      defaultValue = "10",
      facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN, sf)")
    ),
    @NiagaraProperty(
      name = "events",
      type = "BPointDeviceExt",
      defaultValue = "new BXProtectEventCameraExt()"
    ),
    @NiagaraProperty(
      name = "eventRecaller",
      type = "BVideoEventRecall",
      defaultValue = "new BXProtectVideoEventRecall()",
      flags = 6
    ),
    @NiagaraProperty(
      name = "presetText",
      type = "BEnumRange",
      defaultValue = "BEnumRange.DEFAULT",
      flags = 1
    ),
    @NiagaraProperty(
      name = "stopRecordingMode",
      type = "BXProtectStopRecordingModeEnum",
      defaultValue = "BXProtectStopRecordingModeEnum.onTimer",
      facets = @Facet("SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN)")
    )
  }
)
@NiagaraActions(
  {
    @NiagaraAction(
      name = "getPresetList"
    ),
    @NiagaraAction(
      name = "moveToPreset",
      parameterType = "BDynamicEnum",
      defaultValue = "BDynamicEnum.make(0, (BEnumRange)presetText.getDefaultValue())",
      flags = 20,
      override = true
    ),
    @NiagaraAction(
      name = "storePreset",
      parameterType = "BDynamicEnum",
      defaultValue = "BDynamicEnum.make(0, (BEnumRange)presetText.getDefaultValue())",
      flags = 20,
      override = true
    )
  }
)
public class
  BXProtectCamera
    extends BVideoCamera
    implements BIVideoAlarmRecorder, BIVideoEventProvider
{
////////////////////////////////////////////////////////////////
//Attributes
////////////////////////////////////////////////////////////////

  private static BFacets sf = BFacets.make("min", BInteger.make(0), "max", BInteger.make(15));

////////////////////////////////////////////////////////////////
// Property "videoDeviceId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code videoDeviceId} property.
   * @see #getVideoDeviceId
   * @see #setVideoDeviceId
   */
  @Generated
  public static final Property videoDeviceId = newProperty(0, new BXProtectCameraDeviceId(), SfUtil.incl(SfUtil.MGR_EDIT));

////////////////////////////////////////////////////////////////
// Property "ptzSupport"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ptzSupport} property.
   * @see #getPtzSupport
   * @see #setPtzSupport
   */
  @Generated
  public static final Property ptzSupport = newProperty(0, new BXProtectCameraInfo(), SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));

////////////////////////////////////////////////////////////////
// Property "fastSpeed"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code fastSpeed} property.
   * @see #getFastSpeed
   * @see #setFastSpeed
   */
  @Generated
  public static final Property fastSpeed = newProperty(0, 10, SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN, sf));
  
  /**
   * Get the {@code fastSpeed} property.
   * @see #fastSpeed
   */
  @Generated
  public int getFastSpeed() { return getInt(fastSpeed); }
  
  /**
   * Set the {@code fastSpeed} property.
   * @see #fastSpeed
   */
  @Generated
  public void setFastSpeed(int v) { setInt(fastSpeed, v, null); }

////////////////////////////////////////////////////////////////
// Property "events"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code events} property.
   * @see #getEvents
   * @see #setEvents
   */
  @Generated
  public static final Property events = newProperty(0, new BXProtectEventCameraExt(), null);
  
  /**
   * Get the {@code events} property.
   * @see #events
   */
  @Generated
  public BPointDeviceExt getEvents() { return (BPointDeviceExt)get(events); }
  
  /**
   * Set the {@code events} property.
   * @see #events
   */
  @Generated
  public void setEvents(BPointDeviceExt v) { set(events, v, null); }

////////////////////////////////////////////////////////////////
// Property "eventRecaller"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code eventRecaller} property.
   * @see #getEventRecaller
   * @see #setEventRecaller
   */
  @Generated
  public static final Property eventRecaller = newProperty(6, new BXProtectVideoEventRecall(), null);
  
  /**
   * Get the {@code eventRecaller} property.
   * @see #eventRecaller
   */
  @Generated
  public BVideoEventRecall getEventRecaller() { return (BVideoEventRecall)get(eventRecaller); }
  
  /**
   * Set the {@code eventRecaller} property.
   * @see #eventRecaller
   */
  @Generated
  public void setEventRecaller(BVideoEventRecall v) { set(eventRecaller, v, null); }

////////////////////////////////////////////////////////////////
// Property "presetText"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code presetText} property.
   * @see #getPresetText
   * @see #setPresetText
   */
  @Generated
  public static final Property presetText = newProperty(1, BEnumRange.DEFAULT, null);
  
  /**
   * Get the {@code presetText} property.
   * @see #presetText
   */
  @Generated
  public BEnumRange getPresetText() { return (BEnumRange)get(presetText); }
  
  /**
   * Set the {@code presetText} property.
   * @see #presetText
   */
  @Generated
  public void setPresetText(BEnumRange v) { set(presetText, v, null); }

////////////////////////////////////////////////////////////////
// Property "stopRecordingMode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code stopRecordingMode} property.
   * @see #getStopRecordingMode
   * @see #setStopRecordingMode
   */
  @Generated
  public static final Property stopRecordingMode = newProperty(0, BXProtectStopRecordingModeEnum.onTimer, SfUtil.incl(SfUtil.MGR_EDIT_UNSEEN));
  
  /**
   * Get the {@code stopRecordingMode} property.
   * @see #stopRecordingMode
   */
  @Generated
  public BXProtectStopRecordingModeEnum getStopRecordingMode() { return (BXProtectStopRecordingModeEnum)get(stopRecordingMode); }
  
  /**
   * Set the {@code stopRecordingMode} property.
   * @see #stopRecordingMode
   */
  @Generated
  public void setStopRecordingMode(BXProtectStopRecordingModeEnum v) { set(stopRecordingMode, v, null); }

////////////////////////////////////////////////////////////////
// Action "getPresetList"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code getPresetList} action.
   * @see #getPresetList()
   */
  @Generated
  public static final Action getPresetList = newAction(0, null);
  
  /**
   * Invoke the {@code getPresetList} action.
   * @see #getPresetList
   */
  @Generated
  public void getPresetList() { invoke(getPresetList, null, null); }

////////////////////////////////////////////////////////////////
// Action "moveToPreset"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code moveToPreset} action.
   */
  @Generated
  public static final Action moveToPreset = newAction(20, BDynamicEnum.make(0, (BEnumRange)BXProtectCamera.presetText.getDefaultValue()), null);

////////////////////////////////////////////////////////////////
// Action "storePreset"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code storePreset} action.
   */
  @Generated
  public static final Action storePreset = newAction(20, BDynamicEnum.make(0, (BEnumRange)BXProtectCamera.presetText.getDefaultValue()), null);

//region Type

@Override
@Generated
public Type getType() { return TYPE; }
@Generated
public static final Type TYPE = Sys.loadType(BXProtectCamera.class);

//endregion Type
  
  static final int SESSION_INIT = 0;
  static final int SESSION_STARTING = 1;
  static final int SESSION_ACTIVE = 2;
  static final int SESSION_FAULT = 4;
  static final int SESSION_STOPPED = 5;

  @Override
  public void videoCameraStarted()
    throws Exception
  {
    getPtzSupport().setSupportsStorePreset(false);
    getPtzSupport().setSupportsIris(false);
    getPtzSupport().setSupportsFocus(false);

    super.videoCameraStarted();
    postAsync(new Runnable()
    {
      @Override
      public void run()
      {
        startCameraTcpIsSession();
      }
    });
  }

  @Override
  public void stopped()
    throws Exception
  {
    super.stopped();

    if (cameraTcpIsSession != null)
    {
      cameraTcpIsSession.stop();
    }
  }

  public void descendantsStarted()
    throws Exception
  {
    // prefer a high streaming frame rate
    BVideoSourcePreferences prefs = (BVideoSourcePreferences) get("videoPreferences");
    if (prefs != null)
    {
      prefs.setPreferredFrameRate(BVideoFrameRateEnum.high);
    }
  }

  @Override
  public BValue getActionParameterDefault(Action action) {
    if (action.equals(moveToPreset) || action.equals(storePreset))
    {
      BEnumRange presetText = getPresetText();
      int[] presetOrdinals = presetText.getOrdinals();
      int defaultOrdinal;
      if (presetOrdinals == null || presetOrdinals.length == 0) {
        defaultOrdinal = 0;
      } else {
        defaultOrdinal = presetOrdinals[0];
      }
      return BDynamicEnum.make(defaultOrdinal, presetText);
    }
    return super.getActionParameterDefault(action);
  }

  public void doPing()   
  {
    if (((getXprotectDvr().getConnection().isConnecting())))
    {
      pingFail(LEX.getText("xprotectServerConnecting"));
      return;
    }
    if (!((getXprotectDvr().getConnection().isConnected())))
    {
      pingFail(LEX.getText("xprotectServerDisconnected"));
      return;
    }

    BXProtectCameraDeviceId cameraId = (BXProtectCameraDeviceId) get(videoDeviceId);
    XProtectCameraPingReq req = new XProtectCameraPingReq(cameraId.getCameraId(), getXprotectDvr().getConnection().getAuthAttributes().getToken(), true);
    req.setAddress( new BIpAddress( cameraId.getServerId().getHostname(),cameraId.getServerId().getPort()));
    XProtectCameraPingRsp rsp;

    boolean pingSuccess = false;

    try
    {
      rsp = (XProtectCameraPingRsp) getCameraTcpIsSession().sendRequest(req);
      rsp.fromInputStream(rsp.in);

      pingSuccess = true;

      // now try to get the presets from the milestone server.
      doGetPresetList();
      
      pingOk();
  
      return;
    }
    catch (Exception e)
    {
      if (pingSuccess)
      {
        pingFail("Connected to camera. Unable to get camera presets. " + e.getLocalizedMessage());
      }
      else
      {
        pingFail(e.getLocalizedMessage());
      }
    }
  }

  @Override
  public void pingOk() {
    super.pingOk();
  }

  @Override
  public void pingFail( String cause ) {
    super.pingFail(cause);
  }

  public void doGetPresetList()
  {
    // connect to the web service.
    boolean useTls = ((BMilestoneXProtectNetwork)getXprotectDvr().getNetwork()).getHttpConfig().getUseTls();
    final IMIPService service = WebProcessUtil.getService(useTls);

    // solve the priv issue for the web request with DoPriv
    String strPresetList = AccessController.doPrivileged((PrivilegedAction<String>)() -> service.getPresets(((BXProtectCameraDeviceId) get(videoDeviceId)).getCameraId()));
    if (! strPresetList.equals(""))
    {
      String[] strPresets = strPresetList.trim().split(";");

      for (int i=0;i<strPresets.length;i++){
        strPresets[i] = EscUtil.slot.escape(strPresets[i]);
      }

      setPresetText(BEnumRange.make(strPresets));
    }
    else
    {
      setPresetText(BEnumRange.DEFAULT);
    }
  }
  
  public Type getNetworkType() { return BMilestoneXProtectNetwork.TYPE; }

  public Action getMoveToPresetAction() { return moveToPreset; }
  public Action getStorePresetAction() { return storePreset; }
  
// ================== Camera methods

  public BAbsTime getCameraTime()
  {
    try
    {
      return BAbsTime.now();
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  public void onMove(BVideoPanTiltEnum panTiltAction)
  {
    // stop movement is none
    if (panTiltAction != BVideoPanTiltEnum.none)
    {
      try
      {
        getCameraTcpIsSession().sendMessage(new XProtectPanTiltReq(panTiltAction));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void onZoom(BVideoZoomEnum zoomAction)
  {
    // stop zoom if none
    if (zoomAction != BVideoZoomEnum.none)
    {
      try
      {
        getCameraTcpIsSession().sendMessage(new XProtectZoomReq(zoomAction));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public void onFocusControl(BVideoFocusEnum focusEnum) {
  }

  public void onIrisControl(BVideoIrisEnum irisEnum) {
  }

  public void doMoveToPreset(BDynamicEnum presetPosition) {
    try {
      getCameraTcpIsSession().sendMessage(new XProtectMoveToPresetReq(presetPosition));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void doStorePreset(BDynamicEnum presetPosition) {
  }

// ================== BIVideoAlarmRecorder methods

  public void startRecordingAlarm(BAlarmRecord alarmRecord)
  {
    if (alarmRecord.getSourceState() == BSourceState.normal )
    {
      // stop, depending on the stop recording mode
      BXProtectStopRecordingModeEnum stopRecordingMode = getStopRecordingMode();
      if (stopRecordingMode != BXProtectStopRecordingModeEnum.onTimer)
      {
        if (stopRecordingMode != BXProtectStopRecordingModeEnum.onAlarmToNormal)
        {
          throw new IllegalStateException("Unrecognized BXProtectStopRecordingModeEnum: " + stopRecordingMode);
        }
        doForceStopRecording();
      }
    }
    else
    {
      doForceStartRecording();
    }
  }

  /**
   * Force recording call
   */
  public void doForceStartRecording()
  {
    XProtectCameraInitiateRecordingReq initiateRecordingReq = new XProtectCameraInitiateRecordingReq(this);
    initiateRecordingReq.setStartRecording(true);

    // send this message
    try
    {
      SlotCursor<Slot> cursor = getXprotectDvr().getRecordingServers().getSlots();
      BXProtectRecordingServer recordingServer = null;
      if (cursor.next(BXProtectRecordingServer.class))
      {
        recordingServer = (BXProtectRecordingServer) cursor.get();
        String hostName = recordingServer.getId().getHostname();
        int port = recordingServer.getId().getPort();

        initiateRecordingReq.setAddress( new BIpAddress(hostName,port));

        getCameraTcpIsSession().sendMessage(initiateRecordingReq);
      }
      else
      {
        getLogger().log(Level.SEVERE, "No recording Server in Initiating Recording Req");
      }


    }
    catch (Exception e)
    {
      getLogger().log(Level.SEVERE, "Error in Initiating Recording Req" );
    }

  }

  /**
   * Force stop all recordings call
   */
  public void doForceStopRecording()
  {
    XProtectCameraInitiateRecordingReq initiateRecordingReq = new XProtectCameraInitiateRecordingReq(this);
    initiateRecordingReq.setStartRecording(false);

    // send this message
    try
    {
      SlotCursor<Slot> cursor = getXprotectDvr().getRecordingServers().getSlots();
      BXProtectRecordingServer recordingServer = null;
      if (cursor.next(BXProtectRecordingServer.class))
      {
        recordingServer = (BXProtectRecordingServer) cursor.get();
        String hostName = recordingServer.getId().getHostname();
        int port = recordingServer.getId().getPort();

        initiateRecordingReq.setAddress( new BIpAddress(hostName,port));

        getCameraTcpIsSession().sendMessage(initiateRecordingReq);
      }
      else
      {
        getLogger().log(Level.SEVERE, "No recording Server in Initiating Recording Req");
      }
    }
    catch (Exception e)
    {
      getLogger().log(Level.SEVERE, "Error in Initiating Recording Req" );
    }
  }

// ================== BIVideoSource methods

  public IVideoDecoder makeVideoDecoder(BPlaybackParams playbackParams)
  {
    return new XProtectMjpegVideoDecoder();
  }

  public void streamToDestination(BPlaybackParams playbackParams, final IVideoDestination videoDestination)
  {
    XProtectVideoStreamReq videoReq = new XProtectVideoStreamReq();
    videoReq.setVideoSource(this);
    videoReq.setVideoDestination(videoDestination);
    videoReq.setPlaybackParams(playbackParams);

    // send the stream request
    XProtectVideoStreamUtil.sendStreamRequest(videoReq, this);
    
    // create the stream and hand it to the destination
    IVideoStream videoStream = videoReq.makeVideoStream();
    if (videoStream != null)
    {
      videoDestination.receiveVideoStream(videoStream);
    }
  }

  public void initPlaybackParams(BPlaybackParams playbackParams, IVideoSession videoSession)
  {
  }

// ================== XProtect methods
  
  public BXProtectManagementServer getXprotectDvr() { return (BXProtectManagementServer)DrUtil.getParent(this, BXProtectManagementServer.TYPE); }
  
   
  protected static int videoRequestId = 1;
  public synchronized static int getNextVideoRequestId()
  {
    return videoRequestId++;
  }

  /**
   * Opens the TCP session to the server that hosts this camera.
   */
  public void startCameraTcpIsSession()
  {
    try
    {
      BXProtectCameraDeviceId camId = (BXProtectCameraDeviceId) get(videoDeviceId);
      cameraTcpIsSession = new MilestoneTcpSession(new BIpAddress(camId.getServerId().getHostname(), camId.getServerId().getPort()) );
      cameraTcpIsSession.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /////////////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////
  public class MilestoneTcpSession
  {
    BIpAddress adr;
    final BIpAddress initAdr;

    public MilestoneTcpSession(BIpAddress address)
    {
      adr = address;
      initAdr = address;
    }

    synchronized void init()
      throws Exception
    {
      if (adr == null)
        adr = initAdr;
      adr.setSessionId(link().createSession(adr));
    }

    synchronized void sessionTerminated()
    {
      if (state == SESSION_ACTIVE)
      {
        try
        {
          start();
        }
        catch (Exception e)
        {
        }
      }
      else
      {
        adr = null;
        state = SESSION_STOPPED;
      }
    }

    synchronized void stop()
      throws Exception
    {
      if (adr == null)
        return;

      link().closeSession(adr.getSessionId());
      adr = null;
      state = SESSION_STOPPED;
    }

    public synchronized void sendMessage(final NMessage req)
      throws Exception
    {
      if (adr == null)
      {
        init();
      }

      req.setAddress( adr);
      getXProtectNetwork().tcpComm().sendMessage(req);
    }

    public synchronized NMessage sendRequest(final NMessage req)
      throws Exception
    {
      if (adr == null)
      {
        init();
      }

      req.setAddress( adr);
      return getXProtectNetwork().tcpComm().sendRequest(req);
    }

    public void restart()
      throws Exception
    {
      if (adr != null)
      {
        stop();
      }
      start();
    }

    public boolean isActive()
    {
      return state == SESSION_ACTIVE;
     }

    synchronized void start()
      throws Exception
    {
      try
      {
        state = SESSION_STARTING;
        init();
        state = SESSION_ACTIVE;
      }
      catch (Exception e)
      {
        state = SESSION_FAULT;
        throw e;
      }
    }

    synchronized int getLinkSessionId()
    {
      if (adr == null)
        return -1;

      return adr.getSessionId();
    }

    int state = SESSION_INIT;
    String status = "";
  }

  private TcpLinkLayer link()
  {
    return (TcpLinkLayer) getXProtectNetwork().tcpComm().getLinkLayer();
  }

  public void socketTerminated(BIpAddress addr, boolean server)
  {
    int sid = addr.getSessionId();
    if (sid < 0)
      return;

    if (cameraTcpIsSession != null && cameraTcpIsSession.getLinkSessionId() == sid)
      cameraTcpIsSession.sessionTerminated();
  }

  private MilestoneTcpSession cameraTcpIsSession;


  public MilestoneTcpSession getCameraTcpIsSession()
      throws Exception
  {
    if (cameraTcpIsSession == null)
    {
      startCameraTcpIsSession();
    }
    if (!cameraTcpIsSession.isActive())
    {
      cameraTcpIsSession.start();
    }
    return cameraTcpIsSession;
  }

  /////////////////////////////////////////////////////////////////////////////////

  /**

   * Check both the execution context and the server configuration to determine if the server can safely receive raw password strings.
   *
   * @param cx     the request context
   * @return can this request include a raw password
   * @see BWebService#getRequireHttpsForPasswords()
   */
  private static boolean isAllowedToWirePasswords(Context cx) {
    if (!cx.getFacets().getb("isSecure", false)) {
      if (!canChangeInsecurely()) {
        return false;
      }
    }
    return true;
  }

  private static boolean canChangeInsecurely() {
    BWebService webService;
    try {
      webService = (BWebService) Sys.getService(BWebService.TYPE);
    } catch (ServiceNotFoundException e) {
      return true;
    }
    return !webService.getRequireHttpsForPasswords();
  }

  @NiagaraRpc(permissions = "W", transports = @Transport(type = TransportType.box))
  public Map<String, Object> getServerConnectionParamsWithRpc(Context cx) throws BChangeUserPasswordRpc.JSONParseableException {
    if (isAllowedToWirePasswords(cx)) {
      final BXProtectManagementConnection serverConnection = this.getXprotectDvr().getConnection();
      Map<String, Object> usernamePasswordMap = new HashMap<>();
      usernamePasswordMap.put("username", serverConnection.getAuth().getUsername());
      usernamePasswordMap.put("password", AccessController.doPrivileged((PrivilegedAction<String>) serverConnection.getAuth().getPassword()::getValue));
      usernamePasswordMap.put("authType", serverConnection.getAuth().getAuthType().getTag());
      String uri;
      if (!cx.getFacets().getb("isSecure", false)) {
        //server is insecure
        uri = "http://" + serverConnection.getHostName() + ":" + serverConnection.getWebClientHttpPort() + "/";
      } else {
        //server is secure
        uri = "https://" + serverConnection.getHostName() + ":" + serverConnection.getWebClientHttpsPort() + "/";
      }
      usernamePasswordMap.put("uri", uri);
      return usernamePasswordMap;
    }
    throw new BChangeUserPasswordRpc.JSONParseableException("Insecure webservice configuration");
  }

  public NComm tcpcomm() { return getXProtectNetwork().tcpComm(); }
  
  public BMilestoneXProtectNetwork getXProtectNetwork() { return (BMilestoneXProtectNetwork)DrUtil.getParent(this, BMilestoneXProtectNetwork.TYPE); }

  /**
   * Whether a video source is currently enabled or not.
   */

  @NiagaraRpc( permissions = "r", transports = @Transport( type = TransportType.box ) )
  public boolean isVideoSourceEnabled(Context cx)
  {
    return getEnabled() && getXprotectDvr().getEnabled() && vnetwork().getEnabled();
  }

  public static final Lexicon LEX = Lexicon.make(BXProtectCamera.class);
}
