package com.tridium.xprotect;

import static com.tridium.xprotect.XProtectFixture.await;
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BSourceState;
import javax.baja.category.BCategoryMask;
import javax.baja.control.BBooleanPoint;
import javax.baja.role.BRole;
import javax.baja.role.BRoleService;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Subscriber;
import javax.baja.user.BUser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;
import com.tridium.box.BSysChannel;
import com.tridium.box.BoxOp;
import com.tridium.box.json.BoxWriter;
import com.tridium.json.JSONObject;
import com.tridium.ndriver.comm.tcp.TcpLinkLayer;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryGroup;
import com.tridium.videoDriver.enums.BPlaybackTypeEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.event.BRetrieveTopicEvent;
import com.tridium.videoDriver.event.BVideoEvent;
import com.tridium.videoDriver.ui.BVideoPlayer;
import com.tridium.videoDriver.ui.videoStream.decoder.VideoDecoder;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoStream;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.camera.BXProtectCameraDiscoveryLeaf;
import com.tridium.xprotect.camera.BXProtectCameraDiscoveryPreferences;
import com.tridium.xprotect.camera.BXProtectStopRecordingModeEnum;
import com.tridium.xprotect.datatypes.BXProtectEventTypesEnum;
import com.tridium.xprotect.datatypes.BXProtectItemHierarchy;
import com.tridium.xprotect.event.BXProtectEventDiscoveryLeaf;
import com.tridium.xprotect.event.BXProtectEventProxyExt;
import com.tridium.xprotect.server.recording.BXProtectRecordingServer;
import com.tridium.xprotect.server.recording.BXProtectRecordingServerDiscoveryLeaf;
import com.tridium.xprotect.util.XProtectVideoStreamUtil;

import standin.XProtectRecordingServer;

/**
 * The jobs behind the licence check (the licence manager refuses the network's feature):
 * the management server reached through the bridge stand-in, the camera Lobby on the recording
 * server stand-in.
 */
class XProtectJobsTest
{
  @TempDir Path dir;

  /** The connection logs in through the bridge (which checks the SessionId header) and out. */
  @Test
  void logInAndOut() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      assertTrue(f.vms.getConnection().getAuthAttributes().getToken().startsWith("TOKEN#"));
      assertEquals("http://127.0.0.1/", f.vms.getConnection().getAuthAttributes().getUri());
      assertEquals("{ok}", f.vms.getStatus().toString());
      assertEquals("invoked disconnect\n", f.run("invoke /Drivers/Net/Vms/connection disconnect"));
      assertEquals("", f.vms.getConnection().getAuthAttributes().getToken());
      assertThrows(IllegalStateException.class, () -> f.vms.getConnection().getServers());
    }
  }

  @Test
  void aWrongPasswordIsRefused() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "wrong"))
    {
      f.behindLicenceCheck(true);
      await(() -> f.vms.isDown());
      assertEquals("Invalid Credentials", f.vms.getHealth().getLastFailCause());
      assertFalse(f.vms.getConnection().isConnected());
    }
  }

  /** The stored server credentials go by RPC to a user who may write the camera, not to one who may only read it. */
  @Test
  void serverCredentialsNeedWritePermission() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      BRoleService roles = new BRoleService();
      BRole viewer = new BRole();
      viewer.setPermissions(BPermissionsMap.make(new BPermissions[] { null, BPermissions.make("r") }));
      roles.add("viewer", viewer);
      f.station.add("Roles", roles);
      BUser user = new BUser();
      user.addRole("viewer", null);
      f.station.add("viewer", user);
      f.cam.setCategoryMask(BCategoryMask.make("1"), null);
      JSONObject body = new JSONObject().put("ord", "station:|slot:/Drivers/Net/Vms/cameras/Lobby").put("method", "getServerConnectionParamsWithRpc");
      BoxWriter out = new BoxWriter();
      assertTrue(new BSysChannel().service("rpc", body, out, new BoxOp(new BasicContext(), false, "127.0.0.1")));
      assertTrue(out.toJSONString().contains("\"password\":\"secret\""), out.toJSONString());
      assertThrows(PermissionException.class, () -> new BSysChannel().service("rpc", body, new BoxWriter(), new BoxOp(new BasicContext(user), false, "127.0.0.1")));
    }
  }

  /** Cameras (flat, or grouped as the server groups them) and recording servers. */
  @Test
  void discoverCamerasAndRecordingServers() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      BXProtectCameraDiscoveryPreferences prefs = new BXProtectCameraDiscoveryPreferences();
      BINDiscoveryObject[] flat = f.vms.getCameras().getDiscoveryObjects(prefs);
      assertEquals(2, flat.length);
      BXProtectCameraDiscoveryLeaf garage = (BXProtectCameraDiscoveryLeaf)flat[1];
      assertEquals("Garage", garage.getDiscoveryName());
      assertEquals(XProtectRecordingServer.cameraId("Garage"), garage.getId().getCameraId());
      assertEquals(f.rs.getPort(), garage.getId().getServerId().getPort());
      assertTrue(((BXProtectCameraDiscoveryLeaf)flat[0]).isExisting(f.cam));
      assertFalse(garage.isExisting(f.cam));

      prefs.setHierarchy(BXProtectItemHierarchy.systemDefined);
      BNDiscoveryGroup group = (BNDiscoveryGroup)f.vms.getCameras().getDiscoveryObjects(prefs)[0];
      assertEquals("Recording server", group.getDescription());
      assertEquals(2, group.getChildComponents().length);

      BINDiscoveryObject[] servers = f.vms.getRecordingServers().getDiscoveryObjects(null);
      BXProtectRecordingServer rs = new BXProtectRecordingServer();
      ((BXProtectRecordingServerDiscoveryLeaf)servers[0]).updateTarget(rs);
      assertEquals("127.0.0.1:" + f.rs.getPort(), rs.getId().getHostname() + ":" + rs.getId().getPort());
    }
  }

  static BVideoPlayer play(BXProtectCamera cam, BPlaybackParams params) throws Exception
  {
    BVideoPlayer player = new BVideoPlayer();
    VideoDecoder decoder = (VideoDecoder)cam.makeVideoDecoder(params);
    decoder.init(cam, player, BRelTime.makeSeconds(2), null);
    cam.streamToDestination(params, decoder);
    return player;
  }

  /** The HTTP stream of a camera from its management server reaches the destination. */
  @Test
  void httpStreamReachesTheDestination() throws Exception
  {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", x -> { x.sendResponseHeaders(200, 5); x.getResponseBody().write("frame".getBytes()); x.close(); });
    http.start();
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.vms.getConnection().setHostName("127.0.0.1:" + http.getAddress().getPort());
      List<IVideoStream> streams = new ArrayList<>();
      BPlaybackParams params = new BPlaybackParams();
      XProtectVideoStreamUtil.streamToDestination(f.cam, params, new IVideoDestination()
      {
        public void receiveVideoStream(IVideoStream s) { streams.add(s); }
        public void videoStreamTimeout() {}
      });
      assertEquals("frame", new String(streams.get(0).getInputStream().readAllBytes()));
      streams.get(0).closeVideoStream();
    }
    finally
    {
      http.stop(0);
    }
  }

  /** Live frames, and recorded frames from a time on, each with its time from the server. */
  @Test
  void liveAndRecordedVideo() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      long start = System.currentTimeMillis();
      BVideoPlayer live = play(f.cam, new BPlaybackParams());
      await(() -> live.getImage() != null);
      assertEquals(64, live.getImage().getWidth());
      assertTrue(live.getTimeIndex().getMillis() >= start);
      ((VideoDecoder)live.getVideoDecoder()).stopDecoding(new WaitForStopDecoding());

      BPlaybackParams params = new BPlaybackParams();
      params.setPlaybackType(BPlaybackTypeEnum.play);
      params.setTimeIndex(javax.baja.sys.BAbsTime.make(1_000_000_000_150L));
      BVideoPlayer recorded = play(f.cam, params);
      await(() -> recorded.getImage() != null);
      assertEquals(1_000_000_000_000L, recorded.getTimeIndex().getMillis());
      await(() -> recorded.getTimeIndex().getMillis() >= 1_000_000_000_400L);
      ((VideoDecoder)recorded.getVideoDecoder()).stopDecoding(new WaitForStopDecoding());
    }
  }

  /** Pan, tilt, zoom and presets move the camera; a ping reads its presets, or finds it down. */
  @Test
  void ptzPresetsAndPing() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      assertEquals("{Home=0,Door=1}", f.cam.getPresetText().encodeToString());
      f.cam.move(BVideoPanTiltEnum.panLeftTiltUpFast);
      f.cam.zoom(BVideoZoomEnum.zoomInSlow);
      await(() -> f.rs.getPosition("Lobby").equals("-1,1,1"));
      f.run("invoke /Drivers/Net/Vms/cameras/Lobby moveToPreset 1@{Home=0,Door=1}");
      await(() -> f.rs.getPosition("Lobby").equals("20,0,0"));

      CountDownLatch ended = new CountDownLatch(1);
      ((TcpLinkLayer)f.net.tcpComm().getLinkLayer()).registerTcpEvenListener((addr, server) -> ended.countDown());
      f.rs.stop();
      assertTrue(ended.await(10, TimeUnit.SECONDS));
      f.run("invoke /Drivers/Net/Vms/cameras/Lobby ping");
      // a request still out when the server closed (a monitor's ping, say) waits its 10 s response
      // timeout before its retry is refused, and this ping may queue behind it
      await(() -> f.cam.isDown(), 30000);
    }
  }

  static BAlarmRecord alarm(BSourceState state)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.setSourceState(state);
    return r;
  }

  /** An alarm starts the camera's recording on the first recording server; its return to normal stops it, as the stop mode says. */
  @Test
  void alarmDrivenRecording() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      BXProtectRecordingServer rs = new BXProtectRecordingServer();
      ((BXProtectRecordingServerDiscoveryLeaf)f.vms.getRecordingServers().getDiscoveryObjects(null)[0]).updateTarget(rs);
      f.vms.getRecordingServers().add("Rs", rs);
      List<long[]> recordings = f.rs.getRecordings("Lobby");

      f.cam.startRecordingAlarm(alarm(BSourceState.offnormal));
      await(() -> recordings.size() == 1);
      f.cam.startRecordingAlarm(alarm(BSourceState.normal));    // onTimer: the server's timer ends it
      Thread.sleep(200);
      assertTrue(recordings.get(0)[1] > System.currentTimeMillis());

      f.cam.setStopRecordingMode(BXProtectStopRecordingModeEnum.onAlarmToNormal);
      f.cam.startRecordingAlarm(alarm(BSourceState.normal));
      await(() -> recordings.get(0)[1] <= System.currentTimeMillis());
    }
  }

  /** Event points from the camera's event discovery; the recall asks the server for its recorded alarms. */
  @Test
  void eventPointsAndRecall() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      BINDiscoveryObject[] found = ((com.tridium.xprotect.event.BXProtectEventCameraExt)f.cam.getEvents()).getDiscoveryObjects(null);
      assertEquals(3, found.length);
      BBooleanPoint point = new BBooleanPoint();
      point.setProxyExt(new BXProtectEventProxyExt());
      ((BXProtectEventDiscoveryLeaf)found[1]).updateTarget(point);
      assertEquals(BXProtectEventTypesEnum.cameraFail, ((BXProtectEventProxyExt)point.getProxyExt()).getXprotectEventTypeEnum());
      assertTrue(((BXProtectEventDiscoveryLeaf)found[1]).isExisting(point));
      assertFalse(((BXProtectEventDiscoveryLeaf)found[0]).isExisting(point));
      f.cam.getEvents().add("CameraFail", point);

      BXProtectRecordingServer rs = new BXProtectRecordingServer();
      ((BXProtectRecordingServerDiscoveryLeaf)f.vms.getRecordingServers().getDiscoveryObjects(null)[0]).updateTarget(rs);
      f.vms.getRecordingServers().add("Rs", rs);
      f.cam.doForceStartRecording();
      await(() -> f.rs.getRecordings("Lobby").size() == 1);
      long start = f.rs.getRecordings("Lobby").get(0)[0];

      List<BRetrieveTopicEvent> retrieved = new ArrayList<>();
      Subscriber s = new Subscriber()
      {
        public void event(BComponentEvent e)
        {
          if (e.getId() == BComponentEvent.TOPIC_FIRED) retrieved.add((BRetrieveTopicEvent)e.getValue());
        }
      };
      s.subscribe((BComponent)f.cam.getEventRecaller());
      f.run("invoke /Drivers/Net/Vms/cameras/Lobby/eventRecaller retrieveEvents <p t=\"videoDriver:RetrieveActionParam\">"
        + "<p n=\"timeIndex\" v=\"" + javax.baja.sys.BAbsTime.now().encodeToString() + "\"/><p n=\"numEvents\" v=\"5\"/></p>");
      await(() -> retrieved.size() == 1);
      BVideoEvent e = (BVideoEvent)retrieved.get(0).getEventList().get("e0");
      assertEquals(start, e.getTimestamp().getMillis());
      assertEquals(start, ((javax.baja.sys.BLong)e.getMetaData().get("milestoneStartTime")).getLong());
    }
  }
}
