package com.tridium.videoDriver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.videoDriver.VideoTestTypes.BTestDetectionProxyExt;
import com.tridium.videoDriver.VideoTestTypes.BTestEventRecall;
import com.tridium.videoDriver.event.BVideoEvent;

/** An event point's detection follows enableDetection; a recall hands on the events it retrieved. */
class VideoEventTest
{
  /**
   * The two %s take enableDetection's value and status, so each test starts its station with its
   * own setting.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Motion\" t=\"control:BooleanPoint\" h=\"30\"><p n=\"proxyExt\" t=\"videoDriverTest:TestDetectionProxyExt\" h=\"31\"/>"
    + " <p n=\"detection\" t=\"videoDriver:EventDetectionCtrlExt\" h=\"32\"><p n=\"enableDetection\">"
    + "  <p n=\"value\" v=\"%s\"/><p n=\"status\" v=\"%s\"/></p></p></p>"
    + "<p n=\"Recall\" t=\"videoDriverTest:TestEventRecall\" h=\"40\"/></p>";

  @TempDir Path dir;
  BStation station;

  /**
   * Called from each test instead of a BeforeEach because the file depends on the setting. stop()
   * allows for a station that never started.
   */
  void start(String value, String status) throws Exception
  {
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), String.format(STATION, value, status));
    station = Launcher.start(f);
  }

  @AfterEach
  void stop() { if (station != null) station.stop(); }

  void run(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out)).command(command);
    assertFalse(out.toString().startsWith("error"), out.toString());
  }

  BTestDetectionProxyExt proxy() { return (BTestDetectionProxyExt)station.get("Motion").asComponent().get("proxyExt"); }
  String calls() { return proxy().getCalls(); }

  @Test
  void detectionFollowsTheSettingAndIsRewrittenWhenTheProxyIsEnabled() throws Exception
  {
    start("true", "{ok}");
    // Starting with the setting true and ok writes "on" once.
    assertEquals("on;", calls());
    run("set /Motion/detection enableDetection <p t=\"baja:StatusBoolean\"><p n=\"value\" v=\"false\"/></p>");
    assertEquals("on;off;", calls());
    // After a successful read, disabling and re-enabling the proxy writes the current setting,
    // "off", again.
    proxy().readOk(new BStatusBoolean(false));
    run("set /Motion/proxyExt enabled false");
    run("set /Motion/proxyExt enabled true");
    assertEquals("on;off;off;", calls());
  }

  @Test
  void aNullSettingIsNotWritten() throws Exception
  {
    // With a null status nothing is written, either at start or when the proxy is re-enabled.
    start("true", "{null}");
    proxy().readOk(new BStatusBoolean(false));
    run("set /Motion/proxyExt enabled false");
    run("set /Motion/proxyExt enabled true");
    assertEquals("", calls());
  }

  @Test
  void recallFiresTheRetrievedEvents() throws Exception
  {
    start("true", "{ok}");
    run("invoke /Recall retrieveEvents <p t=\"videoDriver:RetrieveActionParam\"><p n=\"numEvents\" v=\"2\"/>"
      + "<p n=\"timeIndex\" v=\"2026-12-12T10:00:00.000Z\"/></p>");
    BVideoEvent[] events = ((BTestEventRecall)station.get("Recall")).getLastRetrieved().getEventsArray();
    assertEquals(2, events.length);
    // The second event is stamped timeIndex plus one second.
    assertEquals("2026-12-12T10:00:01Z", events[1].getTimestamp().encodeToString());
    assertEquals(2, ((BTestEventRecall)station.get("Recall")).getLastRetrieved().getRetrieveParam().getNumEvents());
  }
}
