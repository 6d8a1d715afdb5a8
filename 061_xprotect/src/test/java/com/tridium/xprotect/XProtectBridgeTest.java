package com.tridium.xprotect;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.xprotect.util.WebProcessUtil;

/** The bridge process, started and stopped; the manager and field editor. */
class XProtectBridgeTest
{
  @TempDir Path dir;

  static String wsdl(int port) throws Exception
  {
    // The bridge answers on loopback and serves its WSDL at the root with ?wsdl.
    try (InputStream in = new URL("http://127.0.0.1:" + port + "/?wsdl").openStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
  }

  /** From the launcher the network, refused its licence, still runs the bridge; the licence fault stays. */
  @Test
  void theBridgeStartsAndStops() throws Exception
  {
    XProtectFixture f = new XProtectFixture(dir, "secret");
    int port;
    try
    {
      // The bridge starts though the licence check fails.
      assertEquals("invoked restartNativeProcess\n", f.run("invoke /Drivers/Net restartNativeProcess"));
      port = f.net.getNativeProcessPort();
      assertTrue(port > 0);
      // 36 characters is a UUID in text form: 32 hex digits and 4 hyphens.
      assertEquals(36, f.net.getNativeProcessAppGuid().length());
      assertTrue(wsdl(port).contains("<service name=\"MIPService\">"));
      assertEquals("Feature not licensed: tridium:milestoneCorporate", f.net.getFaultCause());
      assertFalse(f.vms.getConnection().isConnected());
    }
    finally
    {
      f.close();
    }
    // Once the fixture closes, the bridge's port refuses connections.
    assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
  }

  @Test
  void aBridgeThatCannotStartFaultsTheNetwork() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.behindLicenceCheck(false);
      // the network's first start turns TLS on, which the bridge stand-in does not serve
      assertTrue(f.net.getHttpConfig().getUseTls());
      assertEquals("Unhandled process exception: NotSupportedException [NotSupportedException: The bridge stand-in serves no TLS]",
                   f.net.getFaultCause());
      // With no running bridge, getService throws rather than returning null.
      assertThrows(IllegalStateException.class, () -> WebProcessUtil.getService(false));
      // no bridge program in the host's bin: the failed spawn faults the network
      Files.delete(XProtectFixture.HOME.resolve("bin/XProtectBridgeService.exe"));
      assertEquals("invoked restartNativeProcess\n", f.run("invoke /Drivers/Net restartNativeProcess"));
      // The spawn's IOException text begins "Cannot run program".
      assertTrue(f.net.getFaultCause().startsWith("Exception on process exec: Cannot run program"), f.net.getFaultCause());
    }
  }

  @Test
  void aBridgeThatExitsIsRestarted() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      f.connected();
      String guid = f.net.getNativeProcessAppGuid();
      // Ends every child process of the test JVM, the bridge among them.
      ProcessHandle.current().children().forEach(ProcessHandle::destroy);
      // a new bridge, on the port the first one took, and the server logged in again
      XProtectFixture.await(() -> !f.net.getNativeProcessAppGuid().equals(guid) && f.vms.getConnection().isConnected());
      assertTrue(wsdl(f.net.getNativeProcessPort()).contains("MIPService"));
    }
  }

  /** The server manager on the network, and the camera info field editor (no controls for XProtect cameras). */
  @Test
  void managerAndFieldEditor() throws Exception
  {
    try (XProtectFixture f = new XProtectFixture(dir, "secret"))
    {
      String manager = f.run("view /Drivers/Net");
      assertTrue(manager.startsWith("view xprotect:XProtectServerManager on xprotect:MilestoneXProtectNetwork"), manager);
      assertTrue(manager.contains("| Name | status | Exts | hostName | connectionState |"), manager);
      // (?s) lets .* cross the table's line breaks.
      assertTrue(manager.matches("(?s).*\\| Vms \\| \\{fault\\} \\| .+ \\| 127.0.0.1 \\| disconnected \\|.*"), manager);
      f.cam.getPtzSupport().setSupportsFocus(true);
      String fe = f.run("view /Drivers/Net/Vms/cameras/Lobby/ptzSupport");
      assertTrue(fe.startsWith("view xprotect:XProtectCameraInfoFE on xprotect:XProtectCameraInfo"), fe);
      // Shown unselected and disabled though set to true: the editor offers no controls for these
      // cameras.
      assertTrue(fe.contains("bajaui:CheckBox text=supportsFocus selected=false enabled=false"), fe);
    }
  }
}
