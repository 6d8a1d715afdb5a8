package com.tridium.xprotect;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BStation;

import com.tridium.sys.launcher.Launcher;
import com.tridium.xprotect.camera.BXProtectCamera;
import com.tridium.xprotect.server.management.BXProtectManagementServer;

import standin.XProtectBridge;
import standin.XProtectRecordingServer;

/**
 * A station with an XProtect network, a management server at 127.0.0.1 (user admin) and its camera
 * Lobby on the recording server stand-in. The bridge is the host's bin/XProtectBridgeService.exe, a
 * script that runs the bridge stand-in (the host stand-in reports Windows, where the bridge runs).
 */
final class XProtectFixture
  implements AutoCloseable
{
  static final Path HOME;
  static
  {
    try { HOME = Files.createTempDirectory("xprotect-home"); }
    catch (Exception e) { throw new ExceptionInInitializerError(e); }
    HOME.toFile().deleteOnExit();
    System.setProperty("niagara.home", HOME.toString());
    System.setProperty("niagara.os", "windows");
  }

  static final String STATION = "<p t='baja:Station' h='1'><p n='stationName' v='xp'/><p n='Drivers' t='driver:DriverContainer'>"
    + "<p n='Net' t='xprotect:MilestoneXProtectNetwork'><p n='nativeProcessPort' v='0'/><p n='monitor'><p n='pingEnabled' v='false'/></p>"
    + "<p n='Vms' t='xprotect:XProtectManagementServer'><p n='connection'><p n='hostName' v='127.0.0.1'/>"
    + "<p n='auth'><p n='username' v='admin'/><p n='password' v='%s'/></p></p>"
    + "<p n='cameras'><p n='Lobby' t='xprotect:XProtectCamera'><p n='videoDeviceId'><p n='cameraId' v='%s'/>"
    + "<p n='serverId'><p n='hostname' v='127.0.0.1'/><p n='port' v='%d'/></p></p></p></p>"
    + "</p></p></p></p>";

  XProtectFixture(Path dir, String password) throws Exception
  {
    rs = new XProtectRecordingServer(0, "Lobby=Home;Door", "Garage");
    File bin = new File(HOME.toFile(), "bin");
    bin.mkdirs();
    File exe = new File(bin, "XProtectBridgeService.exe");
    Files.writeString(exe.toPath(), "#!/bin/sh\nexec '" + System.getProperty("java.home") + "/bin/java' -cp '"
      + new File(XProtectBridge.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + "' standin.XProtectBridge admin secret "
      + rs.getPort() + " 'Lobby=Home;Door' Garage\n");
    exe.setExecutable(true);
    bin.deleteOnExit();
    exe.deleteOnExit();
    File f = dir.resolve("station.xml").toFile();
    Files.writeString(f.toPath(), String.format(STATION, password, XProtectRecordingServer.cameraId("Lobby"), rs.getPort()));
    station = Launcher.start(f);
    net = (BMilestoneXProtectNetwork)station.get("Drivers").asComponent().get("Net");
    vms = (BXProtectManagementServer)net.get("Vms");
    cam = (BXProtectCamera)vms.getCameras().get("Lobby");
  }

  /**
   * Goes on as a passed licence check would (the licence manager still refuses): the network's
   * start. The bridge stand-in serves no TLS, which the first start turns on; so it is turned off,
   * the bridge restarted and the servers connected.
   */
  void behindLicenceCheck(boolean withoutTls) throws Exception
  {
    Field unlicensed = BDeviceNetwork.class.getDeclaredField("unlicensed");
    unlicensed.setAccessible(true);
    unlicensed.setBoolean(net, false);
    net.configOk();
    net.videoNetworkStarted();
    if (!withoutTls) return;
    net.getHttpConfig().setUseTls(false);
    net.restartNativeProcess();
  }

  void connected() throws Exception
  {
    behindLicenceCheck(true);
    await(() -> vms.getConnection().isConnected() && !cam.getPresetText().encodeToString().equals("{}"));
  }

  String run(String command)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new Launcher(station, new PrintStream(out)).command(command);
    return out.toString();
  }

  static void await(BooleanSupplier condition) throws InterruptedException
  {
    await(condition, 10000);
  }

  static void await(BooleanSupplier condition, long millis) throws InterruptedException
  {
    for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) Thread.sleep(20);
    assertTrue(condition.getAsBoolean());
  }

  public void close() throws Exception
  {
    station.stop();
    rs.stop();
  }

  final XProtectRecordingServer rs;
  final BStation station;
  final BMilestoneXProtectNetwork net;
  final BXProtectManagementServer vms;
  final BXProtectCamera cam;
}
