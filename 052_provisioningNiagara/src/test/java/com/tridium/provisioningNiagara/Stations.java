package com.tridium.provisioningNiagara;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.sys.launcher.Launcher;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.batchJob.BBatchJobService;
import javax.baja.batchJob.BJobStep;
import javax.baja.batchJob.driver.BDeviceJobStep;
import javax.baja.driver.BDeviceExt;
import javax.baja.naming.BOrdList;
import javax.baja.provisioningNiagara.BNiagaraNetworkJob;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;

/**
 * A provisioning station (sup.xml) and the station of its Niagara network (sub.xml, named after
 * its host), both in this process; the host's platform daemon keeps its files under
 * daemons/&lt;host&gt; of the test folder.
 */
final class Stations
  implements AutoCloseable
{
  static final Path DIR;
  static
  {
    // One temp folder per JVM. The baja properties are set here, before any station is launched
    // from this class.
    try { DIR = Files.createTempDirectory("provisioning"); }
    catch (Exception e) { throw new ExceptionInInitializerError(e); }
    System.setProperty("baja.userHome", DIR.resolve("home").toString());
    System.setProperty("baja.daemonHome", DIR.resolve("daemons").toString());
    System.setProperty("baja.home", DIR.resolve("niagara").toString());
    // Deleted at JVM exit rather than per test class, since every class reuses DIR.
    Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(DIR.toFile())));
  }

  private static void delete(File f)
  {
    File[] kids = f.listFiles();
    // listFiles gives null for a plain file. Children go first because a folder must be empty to
    // be deleted.
    if (kids != null) for (File k : kids) delete(k);
    f.delete();
  }

  /** The stations for a host of that name. */
  Stations(String host) throws Exception
  {
    this.host = host;
    int subPort = freePort(), supPort = freePort();
    sub = Launcher.start(file("sub.xml", host, supPort, subPort));
    sup = Launcher.start(file("sup.xml", host, supPort, subPort));
    ext = (BProvisioningNiagaraNetworkExt)Sys.getService(BProvisioningNiagaraNetworkExt.TYPE);
    // The network's station named after the host; every job and lookup here goes to it alone.
    station = ((BNiagaraNetwork)ext.getParent()).getNiagaraStation(host);
  }

  /** Where a passed licence check leaves the network extension, and its station extensions with it (the manager still refuses). */
  Stations behindLicenceCheck()
  {
    // Marks the licence check passed, then lets each station extension recompute its status from
    // it.
    ext.configOk();
    for (BDeviceExt e : station.getDeviceExts()) e.updateStatus();
    return this;
  }

  /** Runs a job of the steps over the station: network steps first, then station steps; the job when it ended. */
  BNiagaraNetworkJob run(BJobStep... steps) throws Exception
  {
    BNiagaraNetworkJob job = new BNiagaraNetworkJob();
    // Device steps go to the for-each-station stage, all others to the initial stage, each in
    // argument order.
    for (BJobStep step : steps) (step instanceof BDeviceJobStep ? job.getForEachStationStage() : job.getInitialStage()).add(null, step);
    job.setDeviceNetwork(station.getNetwork().getSlotPathOrd());
    // The job covers only this host's station.
    job.setDevices(BOrdList.make(new javax.baja.naming.BOrd[] { station.getSlotPathOrd() }));
    ((BBatchJobService)Sys.getService(BBatchJobService.TYPE)).submitJob(job, null);
    // A job still running after two minutes fails the test.
    assertTrue(job.join(120000), "job did not end");
    return job;
  }

  /** The lines a step logged for the station. */
  String log(BJobStep step)
  {
    StringBuilder sb = new StringBuilder();
    // A step's details for a station are a child named by the escaped host name. Otherwise the
    // first details child is used, and a step with none throws.
    javax.baja.batchJob.BStepDetails d = (javax.baja.batchJob.BStepDetails)step.get(javax.baja.naming.SlotPath.escape(host));
    if (d == null) d = step.getChildren(javax.baja.batchJob.BStepDetails.class)[0];
    for (javax.baja.job.JobLogItem i : d.log().getItems())
      sb.append(i.getMessage()).append('\n');
    return sb.toString();
  }

  BDaemonSession daemon() { return BDaemonSession.make(host, 3011, false, null); }

  /** A file of the host's disk, in the daemon's folder of this machine (user home: "user/..."). */
  File hostFile(String path) { return new File(daemon().getHome(), path); }

  File supFile(String path) { return new File(sup.getHome(), path); }

  public void close()
  {
    sup.stop();
    sub.stop();
  }

  private File file(String name, String host, int supPort, int subPort) throws Exception
  {
    // One folder per host and file, e.g. DIR/cert1-sub holding sub.xml.
    Path dir = DIR.resolve(host + "-" + name.replace(".xml", ""));
    Files.createDirectories(dir);
    Path f = dir.resolve(name);
    // The resource's HOST, SUPPORT and SUBPORT placeholders become the host name and the two
    // ports, e.g. "build1" and the port numbers.
    Files.writeString(f, new String(getClass().getResourceAsStream("/" + name).readAllBytes())
      .replace("HOST", host).replace("SUPPORT", "" + supPort).replace("SUBPORT", "" + subPort));
    return f.toFile();
  }

  private static int freePort() throws Exception
  {
    // Port 0 lets the system pick a free port. The socket is closed before returning, so the port
    // is free to hand out.
    try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
  }

  final String host;
  final BStation sup, sub;
  final BProvisioningNiagaraNetworkExt ext;
  final BNiagaraStation station;
}
