package com.rennovio.jciFxDriverAppliance.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.naming.BOrd;
import javax.baja.ui.BWidgetShell;
import javax.baja.ui.wizard.BWizard;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.BStationSurrogate;
import com.tridium.workbench.shell.BNiagaraWbShell;

/**
 * The migration and hardware-scan wizards against the stand-in platform daemon of a host whose
 * files (host.properties, ~stations) are in a folder of this machine.
 */
class PlatformWizardsTest
{
  @TempDir Path dir;

  @BeforeEach
  void homes()
  {
    // host() writes "ip:<name>" hosts under daemons/<name>, and backups are written under home.
    System.setProperty("baja.userHome", dir.resolve("home").toString());
    System.setProperty("baja.daemonHome", dir.resolve("daemons").toString());
  }

  /** A host with a station "plant1", its host id and NRE version. */
  void host(String name, String hostId, String nreVersion) throws Exception
  {
    Path host = Files.createDirectories(dir.resolve("daemons/" + name));
    // The host id picks the model, and the NRE version decides whether migration is allowed.
    Files.writeString(host.resolve("host.properties"), "hostId=" + hostId + "\nniagaraVersion=" + nreVersion + "\n");
    // The smallest station config.bog, so the backup holds just this one file.
    Files.writeString(Files.createDirectories(host.resolve("user/stations/plant1")).resolve("config.bog"), "<p t=\"baja:Station\"/>");
  }

  static BWizard migration(String host)
  {
    JciMigrationWizard.kickIt(new BNiagaraWbShell());
    BWizard w = (BWizard)BWidgetShell.getLastOpened();
    ((JciMigrationWizard)w.getModel()).hostFE.loadValue(BOrd.make("ip:" + host));
    return w;
  }

  @Test
  void migrationBacksUpTheStationForTheMigrationTool() throws Exception
  {
    host("jace7", "Qnx-NPM6-0000-1F2A", "3.8.38");
    BWizard wizard = migration("jace7");
    wizard.doNext();
    // NRE 3.8.38 passes the check, so the wizard moves to step 1.
    assertEquals(1, ((JciMigrationWizard)wizard.getModel()).currentStep);
    wizard.doFinish();

    List<String> entries = new ArrayList<>();
    // The backup is named <station>_MigrateBackup.dist and written under home/backups.
    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(dir.resolve("home/backups/plant1_MigrateBackup.dist"))))
    {
      for (ZipEntry e; (e = zip.getNextEntry()) != null; ) entries.add(e.getName());
    }
    assertEquals(List.of("stations/plant1/config.bog"), entries);
    // remoteStationName is static, so it holds the name from the last migration run.
    assertEquals("plant1", JciMigrationWizard.remoteStationName);
  }

  @Test
  void migrationRefusesAnotherNreVersion() throws Exception
  {
    host("jace8", "Qnx-NPM6-0000-1F2B", "4.10");
    BWizard wizard = migration("jace8");
    wizard.doNext();
    // NRE 4.10 is refused and the wizard stays on step 0.
    assertEquals(0, ((JciMigrationWizard)wizard.getModel()).currentStep);
  }

  @Test
  void hardwareScanInstallsTheModulesOfTheModelAndReboots() throws Exception
  {
    host("jace9", "Qnx-NPM6-0000-1F2C", "3.8.38");
    BDaemonSession daemon = BDaemonSession.make("jace9", 3011, false, null);
    BStationSurrogate station = BStationSurrogate.make(daemon, "plant1");
    JciInstallHardwareScanServiceWizard.kickIt(new BNiagaraWbShell());
    BWizard wizard = (BWizard)BWidgetShell.getLastOpened();
    ((JciInstallHardwareScanServiceWizard)wizard.getModel()).hostFE.loadValue(BOrd.make("ip:jace9"));
    wizard.doFinish();

    List<String> parts = new ArrayList<>();
    for (BPart p : daemon.getParts()) parts.add(p.getPartName());
    // The message shows the installed parts if the check fails.
    assertTrue(parts.containsAll(List.of("platHwScan-rt", "platHwScan-wb", "platHwScanNpm-rt", "platHwScanNpm-wb")), parts.toString());
    assertTrue(new String(station.getStationOutput(false, false).readAllBytes()).contains("Host rebooted"));
  }

  @Test
  void theModelComesFromTheHostId()
  {
    JciInstallHardwareScanServiceWizard w = new JciInstallHardwareScanServiceWizard(new BNiagaraWbShell());
    // The model is taken from the host id. For example Qnx-NPM6-... gives npm6xx and
    // Qnx-JTITAN-... gives titan.
    String[][] cases = { { "Qnx-NPM6-0000-1", "npm6xx" }, { "Qnx-JVLN-0000-1", "javelina_booke" }, { "Qnx-JTITAN-0000-1", "titan" } };
    for (String[] c : cases)
    {
      w.hostId = c[0];
      assertEquals(c[1], w.getJaceModel());
    }
  }
}
