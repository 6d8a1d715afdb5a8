package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.provisioningNiagara.software.BSoftwareStationExt;
import com.tridium.provisioningNiagara.station.BStationProxy;

import java.io.File;
import java.nio.file.Files;

import javax.baja.platform.BStationStatus;
import javax.baja.sys.Subscriber;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The station proxy polled while subscribed, and its commands; the software snapshot taken with notice. */
class StationProxyTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception
  {
    s = new Stations("prox1").behindLicenceCheck();
    s.hostFile("user/stations/prox1").mkdirs();
    Files.writeString(s.hostFile("host.properties").toPath(), "numCpus=3\n");
    s.daemon().reloadHostProperties();
  }

  @AfterAll
  static void stop() { s.close(); }

  @Test
  void pollWhileSubscribed() throws Exception
  {
    BStationProxy proxy = (BStationProxy)s.station.getMixIn(BStationProxy.TYPE);
    Subscriber watcher = new Subscriber();
    watcher.subscribe(proxy);
    try
    {
      for (int i = 0; i < 100 && proxy.getStationStatus() == BStationStatus.unknown; i++) Thread.sleep(50);
      assertEquals(BStationStatus.idle, proxy.getStationStatus());
      assertEquals(3, proxy.getNumCpus());
      assertNotNull(proxy.getFilesystemAttributes().get("root"));
    }
    finally
    {
      watcher.unsubscribe(proxy);
    }
    proxy.startStation();
    // a poll returns at once while the scheduler's last poll is still ending: poll until one reads the station
    for (int i = 0; i < 100 && proxy.getStationStatus() != BStationStatus.running; i++, Thread.sleep(20)) proxy.poll();
    assertEquals(BStationStatus.running, proxy.getStationStatus());
    assertTrue(proxy.getIsRestartEnabled());
    proxy.killStation();
    proxy.poll();
    assertEquals(BStationStatus.idle, proxy.getStationStatus());
  }

  /** The platform connection's daemon session has the network extension's timeouts. */
  @Test
  void sessionTimeouts() throws Exception
  {
    BDaemonSession session = ((BPlatformConnection)s.station.getMixIn(BPlatformConnection.TYPE)).getDaemonSession();
    assertEquals(s.ext.getConnectTimeout(), session.getConnectTimeout());
    assertEquals(s.ext.getSocketTimeout(), session.getSocketTimeout());
  }

  /** invokeSync waits for the snapshot; an unoperational extension's error reaches the caller. */
  @Test
  void softwareSnapshot() throws Exception
  {
    BSoftwareStationExt ext = (BSoftwareStationExt)s.station.getMixIn(BSoftwareStationExt.TYPE);
    ext.invokeSync(BSoftwareStationExt.takeSnapshotWithNotify, null, null);
    assertFalse(ext.getLastUpdate().isNull());
    boolean nre = false;
    for (BPart p : ext.getPlatformSnapshot().allParts()) nre |= p.getPartName().equals("nre");
    assertTrue(nre);
    ext.setEnabled(false);
    try { assertThrows(IllegalStateException.class, () -> ext.invokeSync(BSoftwareStationExt.takeSnapshotWithNotify, null, null)); }
    finally { ext.setEnabled(true); }
  }
}
