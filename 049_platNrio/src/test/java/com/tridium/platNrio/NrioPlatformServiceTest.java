package com.tridium.platNrio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.sys.launcher.Launcher;

/**
 * The NRIO service needs the "nrio" licence, the platnrio native library and the QNX program
 * /proc/boot/actrld; none of them is here.
 */
class NrioPlatformServiceTest
{
  @TempDir Path home;

  @Test
  void licenceIsCheckedFirstAndRefusedSoTheServiceFaults() throws Exception
  {
    // A station file whose Services hold a Platform container with the QNX NRIO service, so that
    // starting the station starts the service.
    Path f = home.resolve("station.xml");
    Files.writeString(f, "<p t=\"baja:Station\" h=\"1\"><p n=\"stationName\" v=\"t\"/><p n=\"Services\" t=\"baja:ServiceContainer\" h=\"2\">"
      + "<p n=\"Platform\" t=\"platform:PlatformServiceContainer\"><p n=\"Nrio\" t=\"nrio:NrioPlatformServiceQnx\"/></p></p></p>");
    BStation station = Launcher.start(f.toFile());
    try
    {
      // The lookup names the BNrioPlatformService type, so the QNX subclass is found through it.
      BNrioPlatformService service = (BNrioPlatformService)BOrd.make("service:nrio:NrioPlatformService").get(station);
      assertTrue(service instanceof BNrioPlatformServiceQnx);
      assertTrue(service.getStatus().isFault());
      // The fault cause must name the "nrio" licence: the licence is checked before the daemon or
      // the natives.
      assertTrue(service.getFaultCause().contains("nrio"), service.getFaultCause());
    }
    finally
    {
      // Stopped in finally so that a failed assertion does not leave the station running.
      station.stop();
    }
  }

  @Test
  void behindTheLicenceTheDaemonAndNativesAreMissingAndShortBuffersAreRefused()
  {
    BNrioPlatformServiceQnx service = new BNrioPlatformServiceQnx();
    assertFalse(service.isValidPlatform());
    IOException e = assertThrows(IOException.class, service::serviceStarted);
    assertTrue(e.getMessage().contains("/proc/boot/actrld"), e.getMessage());
    RuntimeException r = assertThrows(RuntimeException.class, service::doOpenTest);
    assertEquals("Cannot load nrio natives", r.getMessage());

    // a reply buffer shorter than a message is refused before the native call
    byte[] request = new byte[11];
    // A reply buffer one byte under MAX_MESSAGE_SIZE is refused, while one of exactly that size
    // reaches the native call, which fails to link.
    assertThrows(IllegalArgumentException.class, () -> service.sendRequest(1, request, new byte[NrioConst.MAX_MESSAGE_SIZE - 1]));
    assertThrows(IllegalArgumentException.class, () -> service.waitForStatusChange(1, new byte[NrioConst.MAX_MESSAGE_SIZE - 1]));
    assertThrows(UnsatisfiedLinkError.class, () -> service.sendRequest(1, request, new byte[NrioConst.MAX_MESSAGE_SIZE]));
    // Without the native library, the statistics read as null rather than throwing.
    assertNull(service.readStats(1, 1));
  }
}
