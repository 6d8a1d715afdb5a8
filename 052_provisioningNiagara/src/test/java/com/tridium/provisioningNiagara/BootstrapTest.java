package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.fox.sys.BFoxService;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.provisioningNiagara.backup.BBackupStationExt;
import com.tridium.provisioningNiagara.bootstrap.BEnableBootstrapStep;
import com.tridium.provisioningNiagara.bootstrap.BNiagaraNetworkDiscoveryStep;
import com.tridium.provisioningNiagara.bootstrap.BRenameStationStep;
import com.tridium.provisioningNiagara.bootstrap.BSetupReciprocalConnectionStep;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.security.BPassword;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Backup and bootstrap, rename and reciprocal connection; first the licence check they stand behind. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BootstrapTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception { s = new Stations("boot1"); }

  @AfterAll
  static void stop() { s.close(); }

  /** The licence refusal faults the extension; steps and backups find the station's extensions unoperational. */
  @Test
  @Order(1)
  void licenceCheckStopsTheSteps() throws Exception
  {
    // The extension is still faulted here. behindLicenceCheck at the end of this test is what lets
    // the later tests run.
    assertTrue(s.ext.isFatalFault());
    BRenameStationStep step = new BRenameStationStep();
    assertEquals(BJobState.failed, s.run(step).getJobState());
    assertTrue(s.log(step).contains("Provisioning.error.daemonSession"), s.log(step));
    BBackupStationExt backup = (BBackupStationExt)s.station.getMixIn(BBackupStationExt.TYPE);
    assertThrows(RuntimeException.class, backup::backup);
    s.behindLicenceCheck();
  }

  /** A backup zips the host's stations into this station's backups folder; bootstrap is on for the job only. */
  @Test
  @Order(2)
  void backupAndBootstrap() throws Exception
  {
    File config = s.hostFile("user/stations/boot1/config.bog");
    config.getParentFile().mkdirs();
    Files.writeString(config.toPath(), "<bajaObjectGraph/>");
    BBackupStationExt backup = (BBackupStationExt)s.station.getMixIn(BBackupStationExt.TYPE);
    backup.backup();
    // The last backup is an ord of the form file:^path. Stripping the scheme leaves the path that
    // supFile resolves.
    File zip = s.supFile(backup.getLastBackupFile().toString().replace("file:^", ""));
    try (ZipFile z = new ZipFile(zip)) { assertNotNull(z.getEntry("stations/boot1/config.bog")); }

    BEnableBootstrapStep enable = new BEnableBootstrapStep();
    // This is an array so the anonymous step can record the flag. It is set while the job runs,
    // after the enable step.
    boolean[] during = new boolean[1];
    BNiagaraNetworkJob job = s.run(enable, new com.tridium.provisioningNiagara.time.BSetTimeJobStep()
    {
      protected void doRun(javax.baja.batchJob.BBatchJobService svc, javax.baja.batchJob.driver.BDeviceStepDetails d,
                           javax.baja.driver.BDevice device, javax.baja.batchJob.driver.DeviceNetworkJobOp op)
      {
        during[0] = ((BNiagaraStation)device).getBootstrap();
      }
    });
    assertEquals(BJobState.success, job.getJobState());
    assertTrue(during[0]);
    // Bootstrap is off again once the job is done.
    assertFalse(s.station.getBootstrap());
  }

  /** The host's one station takes the name of the station in the network; with two it is not renamed. */
  @Test
  @Order(3)
  void rename() throws Exception
  {
    File stations = s.hostFile("user/stations");
    // Every directory under the host's stations becomes oldName. This relies on the backup test
    // having left exactly one.
    for (File f : stations.listFiles()) f.renameTo(new File(stations, "oldName"));
    BRenameStationStep step = new BRenameStationStep();
    assertEquals(BJobState.success, s.run(step).getJobState());
    assertTrue(new File(stations, "boot1").isDirectory());
    assertFalse(new File(stations, "oldName").exists());

    // A second station directory makes the rename fail.
    new File(stations, "other").mkdirs();
    step = new BRenameStationStep();
    assertEquals(BJobState.failed, s.run(step).getJobState());
    assertTrue(s.log(step).contains("tooManyStations"), s.log(step));
  }

  /** The remote station's network gets an entry for this station: its fox port, the credentials and the address. */
  @Test
  @Order(4)
  void reciprocalConnection() throws Exception
  {
    BSetupReciprocalConnectionStep step = new BSetupReciprocalConnectionStep("admin", BPassword.make("Secret-1"), BOrd.make("ip:supervisor"));
    assertEquals(BJobState.success, s.run(step).getJobState(), s.log(step));
    // The entry is looked up on the remote station's network under the name sup.
    BNiagaraStation back = ((BNiagaraNetwork)s.sub.get("Drivers").asComponent().get("NiagaraNetwork")).getNiagaraStation("sup");
    assertNotNull(back);
    BFoxService fox = (BFoxService)s.sup.getServices().get("FoxService");
    assertEquals(fox.getFoxPort().getBindingPort(), back.getClientConnection().getPort());
    assertEquals("admin", back.getClientConnection().getCredentials().getUsername());
    assertEquals("ip:supervisor", back.getAddress().toString());
  }

  /** Discovery finds the remote station by its name and sets the station's fox port and address from it. */
  @Test
  @Order(5)
  void discovery() throws Exception
  {
    int port = s.station.getClientConnection().getPort();
    // The port is set to a wrong value, so the assert below shows that discovery restored the old
    // one.
    s.station.getClientConnection().setPort(1);
    BNiagaraNetworkDiscoveryStep step = new BNiagaraNetworkDiscoveryStep();
    assertEquals(BJobState.success, s.run(step).getJobState());
    assertEquals(port, s.station.getClientConnection().getPort());
    assertEquals("ip:127.0.0.1", s.station.getAddress().toString());
  }
}
