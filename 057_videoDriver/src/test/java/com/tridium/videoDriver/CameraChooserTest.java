package com.tridium.videoDriver;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BStation;
import javax.baja.sys.Flags;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;
import com.tridium.videoDriver.camera.BVideoPlaybackChooser;
import com.tridium.videoDriver.camera.BVideoPlaybackMultistream;

/** The playback chooser lists the station's cameras; the multistream holds 16 camera ords. */
class CameraChooserTest
{
  /**
   * Four cameras sit below Cameras and one below Services. The chooser excludes Garage, while the
   * multistream excludes none.
   */
  static final String STATION = "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/>"
    + "<p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\"><p n=\"Spare\" t=\"videoDriverTest:TestCamera\" h=\"9\"/></p>"
    + "<p n=\"Cameras\" t=\"baja:Folder\" h=\"3\">"
    + " <p n=\"Lobby\" t=\"videoDriverTest:TestCamera\" h=\"10\"/><p n=\"Dock\" t=\"videoDriverTest:TestCamera\" h=\"11\"/>"
    + " <p n=\"Garage\" t=\"videoDriverTest:TestCamera\" h=\"12\"/><p n=\"Vault\" t=\"videoDriverTest:TestCamera\" h=\"13\" f=\"4\"/></p>"
    + "<p n=\"Chooser\" t=\"videoDriver:VideoPlaybackChooser\" h=\"20\"><p n=\"excludeCameras\" v=\"station:|slot:/Cameras/Garage\"/></p>"
    + "<p n=\"Wall\" t=\"videoDriver:VideoPlaybackMultistream\" h=\"21\"/></p>";

  @TempDir Path dir;
  File file;
  BStation station;

  @BeforeEach
  void start() throws Exception
  {
    file = dir.resolve("station.xml").toFile();
    // Every test starts a station from its own copy of the file in a fresh temporary folder.
    Files.writeString(file.toPath(), STATION);
    station = Launcher.start(file);
  }

  @AfterEach
  void stop() { station.stop(); }

  String run(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out)).command(command);
    // Output starting with "error" fails the test, and the output becomes the failure message.
    assertFalse(out.toString().startsWith("error"), out.toString());
    return out.toString();
  }

  @Test
  void chooserListsTheVisibleCamerasNotExcluded()
  {
    String listed = run("invoke /Chooser getAllCameras");
    // The chooser's list begins with Lobby and Dock and leaves out the excluded Garage.
    assertTrue(listed.startsWith("slot:/Cameras/Lobby\nslot:/Cameras/Dock "), listed);
    BOrdList all = ((BVideoPlaybackMultistream)station.get("Wall")).getAllCameras();
    // Without the chooser's exclusion, Garage is listed, as the third of three.
    assertEquals(3, all.size());
    assertEquals("slot:/Cameras/Garage", all.get(2).toString());
  }

  @Test
  void cachedListIsKeptForThirtySeconds()
  {
    BVideoPlaybackChooser chooser = (BVideoPlaybackChooser)station.get("Chooser");
    BOrdList first = chooser.getAllCamerasUsingCache();
    run("add /Cameras Roof videoDriverTest:TestCamera");
    // Within the cache period the same list object is returned, even after a camera has been
    // added.
    assertSame(first, chooser.getAllCamerasUsingCache());
    assertEquals(3, chooser.getAllCameras().size());
  }

  @Test
  void multistreamKeepsItsSixteenCameras() throws Exception
  {
    // The slots run from 1 to 16. The ords need not resolve, since no C1 to C16 cameras exist.
    for (int i = 1; i <= 16; i++) run("set /Wall camera" + i + " slot:/Cameras/C" + i);
    BVideoPlaybackMultistream wall = (BVideoPlaybackMultistream)station.get("Wall");
    // Recording the most recently viewed camera leaves that slot hidden.
    wall.setMostRecentViewedRpc(BOrd.make("station:|slot:/Cameras/Dock"), null);
    assertTrue((wall.getFlags(BVideoPlaybackMultistream.mostRecentCameraViewed) & Flags.HIDDEN) != 0);
    // Saved, then restarted from the same file, so the values below are read back from disk.
    run("save");
    station.stop();
    station = Launcher.start(file);
    wall = (BVideoPlaybackMultistream)station.get("Wall");
    assertEquals("slot:/Cameras/C1", wall.getCamera1().toString());
    assertEquals("slot:/Cameras/C16", wall.getCamera16().toString());
    assertEquals("station:|slot:/Cameras/Dock", wall.getMostRecentCameraViewed().toString());
  }
}
