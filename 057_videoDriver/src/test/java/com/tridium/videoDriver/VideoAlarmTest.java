package com.tridium.videoDriver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.videoDriver.alarm.BVideoAlarmExtParameters;
import com.tridium.videoDriver.alarm.monitoring.BConsoleRecipientMonitor;

/** A door point's alarm extension below a camera, its alarms routed to a console recipient. */
class VideoAlarmTest
{
  /**
   * User jdoe; alarm class Video linked to the Console recipient; the video alarm service; and a
   * Door point below the Lobby camera whose alarm extension holds video parameters.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
    + " <p n=\"UserService\" t=\"baja:UserService\" h=\"3\"><p n=\"jdoe\" t=\"baja:User\" h=\"10\"/></p>"
    + " <p n=\"AlarmService\" t=\"alarm:AlarmService\" h=\"4\"><p n=\"Video\" t=\"alarm:AlarmClass\" h=\"20\"/>"
    + "  <p n=\"Console\" t=\"alarm:ConsoleRecipient\" h=\"21\"><p n=\"l\" t=\"baja:Link\"><p n=\"sourceOrd\" v=\"h:20\"/>"
    + "   <p n=\"sourceSlotName\" v=\"alarm\"/><p n=\"targetSlotName\" v=\"routeAlarm\"/></p></p></p>"
    + " <p n=\"VideoAlarms\" t=\"videoDriver:VideoAlarmConfigurationService\" h=\"5\"/></p>"
    + "<p n=\"Lobby\" t=\"videoDriverTest:TestCamera\" h=\"30\">"
    + " <p n=\"Door\" t=\"control:BooleanWritable\" h=\"40\"><p n=\"alarm\" t=\"alarm:AlarmSourceExt\" h=\"41\">"
    + "  <p n=\"alarmClass\" v=\"Video\"/><p n=\"offnormalAlgorithm\" t=\"alarm:BooleanChangeOfStateAlgorithm\"/>"
    + "  <p n=\"video\" t=\"videoDriver:VideoAlarmExtParameters\" h=\"42\"/></p></p></p></p>";

  @TempDir Path dir;
  BStation station;

  @BeforeEach
  void start() throws Exception
  {
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), STATION);
    station = Launcher.start(f);
  }

  @AfterEach
  void stop() { station.stop(); }

  void run(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out)).command(command);
    assertFalse(out.toString().startsWith("error"), out.toString());
  }

  BAlarmSourceExt ext() { return (BAlarmSourceExt)BOrd.make("station:|slot:/Lobby/Door/alarm").get(station); }
  BVideoAlarmExtParameters params() { return (BVideoAlarmExtParameters)ext().get("video"); }

  @Test
  void alarmCarriesTheCameraToTheUsersMonitor()
  {
    // (a) the camera above the point is found and merged into the alarm extension's meta data
    BFacets md = ext().getMetaData();
    assertEquals("station:|slot:/Lobby", md.get("cameraOrd").toString());
    // h:30 is Lobby's handle in the station file.
    assertEquals("h:30", md.gets("cameraHandleOrd", null));
    // Neither value is set in the file, so these are the parameters' defaults.
    assertEquals(BBoolean.TRUE, md.get("startRecording"));
    assertEquals(BBoolean.FALSE, md.get("sendAlarmToDisplay"));

    // (b) the service gave the user the monitor mix-in; pointed at the console recipient it gets each alarm
    BConsoleRecipientMonitor monitor = (BConsoleRecipientMonitor)BOrd.make(
      "station:|slot:/Services/UserService/jdoe/videoDriver_ConsoleRecipientMonitor").get(station);
    // The monitor receives nothing until sourceToMonitor names the recipient that the alarm class
    // routes to.
    run("set /Services/UserService/jdoe/videoDriver_ConsoleRecipientMonitor sourceToMonitor station:|slot:/Services/AlarmService/Console");
    List<String> notes = new ArrayList<>();
    Handler h = new Handler()
    {
      public void publish(LogRecord r) { notes.add(r.getMessage()); }
      public void flush() {}
      public void close() {}
    };
    Logger notification = Logger.getLogger("notification");   // held, so it is not collected while the handler waits
    notification.addHandler(h);
    // Removed in finally, so a failing command leaves no handler on the shared logger.
    try { run("invoke /Lobby/Door active"); }
    finally { notification.removeHandler(h); }

    BAlarmRecord alarm = monitor.getLastAlarmRecord();
    assertNotNull(alarm);
    assertEquals("station:|slot:/Lobby", alarm.getAlarmData().get("cameraOrd").toString());
    // Exactly one notification per alarm, and it names this monitor's handle ord.
    assertEquals(1, notes.size());
    assertTrue(notes.get(0).contains("videoDriver:AlarmNotification") && notes.get(0).contains("monitorOrd=" + monitor.getHandleOrd()), notes.get(0));

    // the popup's licence check stays in force
    assertFalse(BConsoleRecipientMonitor.videoDriverAvailable());
  }

  @Test
  void presetIsSentOnlyWhenRecordingToAPreset()
  {
    run("set /Lobby/Door/alarm/video cameraPreset 3");
    // A preset on its own is not sent. gotoPreset must be set as well.
    assertNull(ext().getMetaData().get("cameraPreset"));
    run("set /Lobby/Door/alarm/video gotoPreset true");
    assertEquals("3", ext().getMetaData().get("cameraPreset").toString());
    // Stopping recording drops the preset again, even though gotoPreset stays true.
    run("set /Lobby/Door/alarm/video startRecording <p t=\"baja:StatusBoolean\"><p n=\"value\" v=\"false\"/></p>");
    assertNull(ext().getMetaData().get("cameraPreset"));
    assertEquals(BBoolean.FALSE, ext().getMetaData().get("startRecording"));
  }

  @Test
  void clearingTheCameraRemovesItsFacets()
  {
    // A null camera removes both camera facets rather than leaving the old ones.
    run("set /Lobby/Door/alarm/video videoCamera null");
    BFacets md = ext().getMetaData();
    assertNull(md.get("cameraOrd"));
    assertNull(md.get("cameraHandleOrd"));
  }

  @Test
  void removingTheParametersCleansTheMetaData()
  {
    run("set /Lobby/Door/alarm/video sendAlarmToDisplay true");
    // Removal takes out the facets the parameters added. sendAlarmToDisplay stays, with the value
    // set just before.
    run("remove /Lobby/Door/alarm/video");
    BFacets md = ext().getMetaData();
    assertNull(md.get("cameraOrd"));
    assertNull(md.get("cameraHandleOrd"));
    assertNull(md.get("startRecording"));
    assertEquals(BBoolean.TRUE, md.get("sendAlarmToDisplay"));
  }
}
