package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.platform.npsdk.BNtpPlatformServiceNpsdk;
import com.tridium.platform.posix.BNtpHostMode;
import com.tridium.provisioningNiagara.template.BUpgradeTemplateStep;
import com.tridium.provisioningNiagara.time.BNtpSettings;
import com.tridium.provisioningNiagara.time.BSetTimeJobStep;

import java.io.File;
import java.nio.file.Files;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.timezone.BTimeZone;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A template's instances upgraded in the remote station; the host's time and NTP set. */
class TemplateTimeTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception { s = new Stations("time1").behindLicenceCheck(); }

  @AfterAll
  static void stop() { s.close(); }

  /** The instance of an older version is replaced by the cached template's component; a current one is left. */
  @Test
  void upgradeTemplate() throws Exception
  {
    File ntpl = s.supFile("templateCache/hvac.ntpl");
    ntpl.getParentFile().mkdirs();
    // The template file's lines: title, vendor, version 2.0, and the component, a Folder holding a
    // Folder named fan.
    Files.writeString(ntpl.toPath(), "title=hvac\nvendor=acme\nversion=2.0\ncomponent=<p t=\"baja:Folder\"><p n=\"fan\" t=\"baja:Folder\"/></p>\n");
    BUpgradeTemplateStep step = new BUpgradeTemplateStep(BFileSystem.INSTANCE.findFile(new FilePath("^templateCache/hvac.ntpl")));
    assertEquals(BJobState.success, s.run(step).getJobState(), s.log(step));
    // Hvac in the remote station is the template's instance. Once upgraded, it carries version 2.0
    // and the template's fan.
    BComponent hvac = (BComponent)s.sub.get("Hvac");
    assertEquals("2.0", hvac.get("templateVersion").toString());
    assertNotNull(hvac.get("fan"));

    // With fan removed and the instance already at 2.0, the next run leaves it unreplaced, so fan
    // stays absent.
    hvac.remove("fan");
    step = new BUpgradeTemplateStep(BFileSystem.INSTANCE.findFile(new FilePath("^templateCache/hvac.ntpl")));
    assertEquals(BJobState.success, s.run(step).getJobState());
    assertNull(((BComponent)s.sub.get("Hvac")).get("fan"));
  }

  /** The host's clock is set to the chosen time; NTP settings go to the remote station's NTP service. */
  @Test
  void setTimeAndNtp() throws Exception
  {
    // 30 days back: 86400000L × 30 = 2,592,000,000 ms.
    BAbsTime when = BAbsTime.make(BAbsTime.now().getMillis() - 86400000L * 30, BTimeZone.UTC);
    BSetTimeJobStep selected = new BSetTimeJobStep(when, BTimeZone.UTC);
    assertEquals(BJobState.success, s.run(selected).getJobState(), s.log(selected));
    assertTrue(Math.abs(s.daemon().getTime().getMillis() - when.getMillis()) < 60000);

    // Time servers are separated by ";" and become server0 and server1 in that order.
    BSetTimeJobStep ntp = new BSetTimeJobStep(new BNtpSettings(true, BNtpHostMode.client, true, true, false, true, "a.example;b.example"));
    assertEquals(BJobState.success, s.run(ntp).getJobState(), s.log(ntp));
    // The remote station's NTP platform service, which receives the settings.
    BNtpPlatformServiceNpsdk service = (BNtpPlatformServiceNpsdk)BOrd.make("slot:/Services/PlatformServices/NtpPlatformService").get(s.sub);
    assertEquals(BNtpHostMode.client, service.getHostMode());
    assertEquals("a.example", service.getTimeServers().get("server0").toString());
    assertEquals("b.example", service.getTimeServers().get("server1").toString());
  }
}
