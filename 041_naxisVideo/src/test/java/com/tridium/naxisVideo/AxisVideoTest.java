package com.tridium.naxisVideo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.enums.BVideoZoomEnum;
import com.tridium.videoDriver.ui.BVideoPlayer;
import com.tridium.videoDriver.ui.videoStream.decoder.GenericMjpegDecoder;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.WaitForStopDecoding;

import standin.AxisCamera;

/** A station with an Axis network and a camera reached at the camera stand-in. */
class AxisVideoTest
{
  /**
   * The station XML is filled by start() with the events port, the camera's web port and the
   * password. Gate has enableDetectionOnBoot false, so only Motion subscribes, for the "Hall"
   * window.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Net\" t=\"naxisVideo:AxisVideoNetwork\" h=\"2\"><p n=\"eventsReceiver\"><p n=\"tcpIpPort\" v=\"%d\"/></p>"
    + " <p n=\"Cam\" t=\"naxisVideo:AxisVideoCamera\" h=\"3\">"
    + "  <p n=\"videoDeviceId\"><p n=\"urlAddress\" v=\"127.0.0.1\"/><p n=\"webPort\" v=\"%d\"/></p>"
    + "  <p n=\"credentials\"><p n=\"username\" v=\"root\"/><p n=\"password\" v=\"%s\"/></p>"
    + "  <p n=\"resolutionSettings\"><p n=\"high\" v=\"64x48\"/></p>"
    + "  <p n=\"events\">"
    + "   <p n=\"Motion\" t=\"control:BooleanPoint\"><p n=\"proxyExt\" t=\"naxisVideo:AxisVideoEventProxyExt\"><p n=\"pointId\">"
    + "    <p n=\"motionWindow\" v=\"Hall\"/><p n=\"actionStart\" v=\"AX Motion Started\"/><p n=\"actionStop\" v=\"AX Motion Stopped\"/>"
    + "    <p n=\"niagaraEventType\" v=\"motionStarted\"/></p></p></p>"
    + "   <p n=\"Gate\" t=\"control:StringPoint\"><p n=\"proxyExt\" t=\"naxisVideo:AxisVideoEventProxyExt\">"
    + "    <p n=\"enableDetectionOnBoot\" v=\"false\"/><p n=\"pointId\"><p n=\"actionStart\" v=\"Gate-10: opened!\"/></p></p></p>"
    + "  </p></p></p></p>";

  @TempDir Path dir;
  AxisCamera device;
  BStation station;
  BAxisVideoCamera cam;
  int eventPort;

  @BeforeEach
  void start() throws Exception
  {
    device = new AxisCamera(0, "root", "pass");
    start("pass");
  }

  void start(String password) throws Exception
  {
    // Binding port 0 gets a free port, and the socket is closed so the events receiver can take
    // that port.
    try (ServerSocket s = new ServerSocket(0)) { eventPort = s.getLocalPort(); }
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), String.format(STATION, eventPort, device.getPort(), password));
    station = Launcher.start(f);
    cam = (BAxisVideoCamera)station.get("Net").asComponent().get("Cam");
  }

  @AfterEach
  void stop() throws Exception
  {
    station.stop();
    device.stop();
  }

  String run(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out)).command(command);
    return out.toString();
  }

  static void await(BooleanSupplier condition) throws InterruptedException
  {
    // Polls every 20 ms for up to 5 s. The final assert checks once more, so a condition met right
    // at the deadline still passes.
    for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) Thread.sleep(20);
    assertTrue(condition.getAsBoolean());
  }

  String out(String point) { return ((BControlPoint)cam.getEvents().get(point)).getOutStatusValue().toString(); }

  void send(String text) throws Exception
  {
    // the receiver listens again after each message
    for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20))
    {
      try (Socket s = new Socket("127.0.0.1", eventPort))
      {
        s.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        return;
      }
      catch (java.net.ConnectException e)
      {
        // Only a refused connection is retried. Other I/O errors fail the test at once.
        if (System.currentTimeMillis() > end) throw e;
      }
    }
  }

  /** The camera's MJPEG stream, at the resolution its settings give, reaches a player's decoder. */
  @Test
  void liveVideoReachesTheDestination() throws Exception
  {
    BVideoPlayer player = new BVideoPlayer();
    GenericMjpegDecoder decoder = new GenericMjpegDecoder();
    decoder.init(cam, player, BRelTime.makeSeconds(2), null);
    BPlaybackParams params = new BPlaybackParams();
    params.setResolution(BVideoResolutionEnum.high);
    params.setFrameRate(BVideoFrameRateEnum.high);
    cam.streamToDestination(params, decoder);
    await(() -> player.getImage() != null);
    // 64 is the width of the "high" resolution, 64x48, set in the station.
    assertEquals(64, player.getImage().getWidth());
    WaitForStopDecoding stop = new WaitForStopDecoding();
    decoder.stopDecoding(stop);
    assertTrue(stop.waitForStop(0));
  }

  @Test
  void aWrongPasswordGetsNoStream() throws Exception
  {
    station.stop();
    // The camera still expects "pass", so this station's requests are answered with 401.
    start("wrong");
    Exception e = assertThrows(RuntimeException.class, () -> cam.streamToDestination(new BPlaybackParams(), new GenericMjpegDecoder()));
    // The 401 is carried by the cause, which the RuntimeException wraps.
    assertTrue(e.getCause().getMessage().contains("401"), e.getCause().getMessage());
  }

  /** Pan, tilt and zoom move the camera by the PTZ settings; presets are stored, listed and gone to. */
  @Test
  void panTiltZoomAndPresets() throws Exception
  {
    cam.move(BVideoPanTiltEnum.panLeftTiltUpFast);
    cam.zoom(BVideoZoomEnum.zoomOutSlow);
    assertEquals("-90,90,-9", device.getPosition());
    // $20 is the escaped space in "Main Door".
    assertEquals("invoked storePreset\n", run("invoke /Net/Cam storePreset 0@{Main$20Door=0}"));
    cam.move(BVideoPanTiltEnum.tiltDownMedium);
    // Tilting changes only the second value; pan and zoom keep their values.
    assertEquals("-90,50,-9", device.getPosition());
    run("invoke /Net/Cam storePreset 0@{Home=0}");
    run("invoke /Net/Cam ping");
    // After the ping, the presets are listed with numbers in the order they were stored.
    assertEquals("{Main$20Door=0,Home=1}", cam.getPresetText().encodeToString());
    assertEquals("invoked moveToPreset\n", run("invoke /Net/Cam moveToPreset 0@{Main$20Door=0}"));
    assertEquals("-90,90,-9", device.getPosition());
    // The camera answers an unknown preset with HTTP 400, and the invoke reports it as an error.
    assertTrue(run("invoke /Net/Cam moveToPreset 0@{Garage=0}").startsWith("error: NCommException: HTTP 400"));
    // a preset name with a tilde is refused before it reaches the camera
    assertTrue(run("invoke /Net/Cam storePreset 0@{Back$7eDoor=0}").startsWith("error: "));
    // The refused store leaves the preset list as it was.
    assertEquals("{Main$20Door=0,Home=1}", cam.getPresetText().encodeToString());
  }

  @Test
  void aCameraThatDoesNotAnswerIsDown() throws Exception
  {
    device.stop();
    run("invoke /Net/Cam ping");
    // With the camera stopped, a ping is enough to mark it down.
    assertTrue(cam.isDown());
  }

  /** Detection subscribes the camera; its motion messages set the event points. */
  @Test
  void motionMessagesSetTheEventPoints() throws Exception
  {
    // Only Motion subscribes at start, because Gate does not enable detection on boot.
    await(() -> device.getSubscriptions().equals(List.of("Hall")));
    device.motion(true);
    // The point's out shows its value followed by its status.
    await(() -> out("Motion").equals("true {ok}"));
    device.motion(false);
    await(() -> out("Motion").equals("false {ok}"));

    // digits and punctuation reach the points; surrounding quotes and the line end do not
    send("\"Gate-10: opened!\"\r\n");
    await(() -> out("Gate").equals("Gate-10: opened! {ok}"));

    run("invoke /Net/Cam/events/Motion/proxyExt disableDetection");
    await(() -> device.getSubscriptions().isEmpty());
    // Disabling also clears the camera's motion detection stream.
    assertNull(cam.getMotionDetectionVideoStream());
  }

  @Test
  void removingAnEventPointEndsTheSubscription() throws Exception
  {
    // the stand-in counts the subscription before the worker sets the stream that the removal closes
    await(() -> device.getSubscriptions().size() == 1 && cam.getMotionDetectionVideoStream() != null);
    run("remove /Net/Cam/events/Motion");
    await(() -> device.getSubscriptions().isEmpty());
  }
}
