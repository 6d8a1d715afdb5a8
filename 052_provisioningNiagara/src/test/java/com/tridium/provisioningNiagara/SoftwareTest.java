package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.install.BVersion;
import com.tridium.install.installable.BInstallableSpec;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.BStationSurrogate;
import com.tridium.provisioningNiagara.bootstrap.BEnableBootstrapStep;
import com.tridium.provisioningNiagara.software.BInstallBySpecStep;
import com.tridium.provisioningNiagara.software.BInstallCleanDistStep;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.job.BJobState;
import javax.baja.platform.BStationStatus;
import javax.baja.security.BUsernameAndPassword;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Software installed on the host by spec, and a clean distribution. */
class SoftwareTest
{
  static Stations s;

  @BeforeAll
  static void start() throws Exception { s = new Stations("soft1").behindLicenceCheck(); }

  @AfterAll
  static void stop() { s.close(); }

  /** A module of this station's software is installed at its version; installed, it is skipped. */
  @Test
  void installBySpec() throws Exception
  {
    s.daemon().getParts();
    File jar = new File(System.getProperty("baja.home"), "sw/demoModule.jar");
    jar.getParentFile().mkdirs();
    Manifest mf = new Manifest();
    mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    mf.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.2");
    new JarOutputStream(new FileOutputStream(jar), mf).close();

    BInstallBySpecStep step = new BInstallBySpecStep(BInstallableSpec.make(LocalInstallableRegistry.forFile(jar)));
    assertEquals(BJobState.success, s.run(step).getJobState(), s.log(step));
    assertEquals(BVersion.make("1.2"), part("demoModule").getVersion());
    assertTrue(s.hostFile("niagara/sw/demoModule.jar").isFile());

    step = new BInstallBySpecStep(BInstallableSpec.make(LocalInstallableRegistry.forFile(jar)));
    assertEquals(BJobState.success, s.run(step).getJobState());
    assertTrue(s.log(step).contains("skipInstallableNoChange"), s.log(step));
  }

  /** An install that fails on the host starts the host's stations it stopped again. */
  @Test
  void failedInstallRestartsStations() throws Exception
  {
    s.hostFile("user/stations/st1").mkdirs();
    BStationSurrogate.make(s.daemon(), "st1").startStation(null, null);
    File jar = new File(System.getProperty("baja.home"), "sw/otherModule.jar");
    jar.getParentFile().mkdirs();
    new JarOutputStream(new FileOutputStream(jar)).close();
    s.hostFile("niagara/sw/otherModule.jar/in-use").mkdirs();

    BInstallBySpecStep step = new BInstallBySpecStep(BInstallableSpec.make(LocalInstallableRegistry.forFile(jar)));
    assertEquals(BJobState.failed, s.run(step).getJobState(), s.log(step));
    assertEquals(BStationStatus.running, BStationSurrogate.make(s.daemon(), "st1").getStationStatus(), s.log(step));
  }

  /** A clean distribution's parts are installed, the host's credentials set to the defaults, the session started anew; the file goes. */
  @Test
  void installCleanDist() throws Exception
  {
    File dist = s.supFile("dists/clean.dist");
    dist.getParentFile().mkdirs();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dist)))
    {
      zip.putNextEntry(new ZipEntry("meta-inf/dist.xml"));
      zip.write("<dist name=\"clean\" version=\"4.10\" model=\"EDGE10\"><part type=\"module\" name=\"cleanA\" version=\"1.0\"/></dist>"
        .getBytes(StandardCharsets.UTF_8));
    }
    BInstallCleanDistStep step = new BInstallCleanDistStep(BFileSystem.INSTANCE.findFile(new FilePath("^dists/clean.dist")), true);
    step.setDefaultPlatformCredentials(new BUsernameAndPassword("tridium", "niagara"));
    step.setDefaultStationCredentials(new BUsernameAndPassword("admin", "Secret-1"));
    assertEquals(BJobState.success, s.run(new BEnableBootstrapStep(), step).getJobState(), s.log(step));
    assertEquals(BVersion.make("1.0"), part("cleanA").getVersion());
    assertNotNull(part("clean"));
    assertTrue(s.log(step).contains("InstallCleanDistStep.initSession"), s.log(step));
    assertEquals("tridium", ((BPlatformConnection)s.station.getMixIn(BPlatformConnection.TYPE)).getCredentials().getUsername());
    assertFalse(dist.exists());
  }

  private static BPart part(String name)
  {
    for (BPart p : s.daemon().getParts()) if (p.getPartName().equals(name)) return p;
    return null;
  }
}
