// Stand-in for the host framework: what a platform daemon tells of its host.
package com.tridium.platform.daemon;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

import com.tridium.install.BVersion;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BPart;
import com.tridium.platform.BFilesystemAttributes;
import com.tridium.platform.BHostIdSettings;

/**
 * For this machine the figures are its own; for another host they come from <host
 * folder>/host.properties (keys named as the properties, plus "servlets" and "brand"), else from
 * this machine.
 */
public class BHostProperties
  extends BComponent
{
  public static final String DEFAULT_SERVLETS = "platform,reboot,tcpip,ntp,time,dhcpd,license,certManagement,ieee8021x";

  public static final Property hostId = newProperty(0, "", null);
  public static final Property osName = newProperty(0, "", null);
  public static final Property osVersion = newProperty(0, "", null);
  public static final Property model = newProperty(0, "", null);
  public static final Property niagaraVersion = newProperty(0, "", null);
  public static final Property isNpsdk = newProperty(0, false, null);
  public static final Property isNiagaraHomeReadonly = newProperty(0, false, null);
  public static final Property accessLevel = newProperty(0, BDaemonAccessLevel.full, null);
  public static final Property servlets = newProperty(0, DEFAULT_SERVLETS, null);
  public static final Property hostIdSettings = newProperty(0, new BHostIdSettings(), null);
  public static final Property numCpus = newProperty(0, 1, null);
  public static final Property currentCpuUsage = newProperty(0, -1, null);
  public static final Property overallCpuUsage = newProperty(0, -1, null);
  public static final Property totalPhysicalMemory = newProperty(0, -1, null);
  public static final Property freePhysicalMemory = newProperty(0, -1, null);
  public static final Property currentTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property filesystemAttributes = newProperty(0, new BVector(), null);

  public String getHostId() { return getString(hostId); }
  public String getOsName() { return getString(osName); }
  public String getOsVersion() { return getString(osVersion); }
  public String getNiagaraVersion() { return getString(niagaraVersion); }
  public boolean getIsNpsdk() { return getBoolean(isNpsdk); }
  public boolean getIsNiagaraHomeReadonly() { return getBoolean(isNiagaraHomeReadonly); }
  public BDaemonAccessLevel getAccessLevel() { return (BDaemonAccessLevel)get(accessLevel); }
  public String getServlets() { return getString(servlets); }
  public BHostIdSettings getHostIdSettings() { return (BHostIdSettings)get(hostIdSettings); }
  public int getNumCpus() { return getInt(numCpus); }
  public int getCurrentCpuUsage() { return getInt(currentCpuUsage); }
  public int getOverallCpuUsage() { return getInt(overallCpuUsage); }
  public int getTotalPhysicalMemory() { return getInt(totalPhysicalMemory); }
  public int getFreePhysicalMemory() { return getInt(freePhysicalMemory); }
  public BVector getFilesystemAttributes() { return (BVector)get(filesystemAttributes); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostProperties.class);

  /** True if the daemon offers the named service ("reboot", "tcpip", "dhcpd", "ieee8021x"...). */
  public boolean supportsServlet(String name) { return Arrays.asList(getServlets().split("\\s*,\\s*")).contains(name); }

  public boolean hasFullAccess() { return getAccessLevel().atLeast(BDaemonAccessLevel.full); }

  public boolean isNiagara4() { return new Version(getNiagaraVersion().isEmpty() ? "0" : getNiagaraVersion()).get(0) >= 4; }

  static BHostProperties make(BDaemonSession session)
  {
    Properties p = hostFile(session);
    BHostProperties h = new BHostProperties();
    String id = p.getProperty("hostId", session.usesLocalNiagaraHome() ? Sys.getHostId() : "Host-" + session.getHostName());
    h.setString(hostId, id, null);
    h.getHostIdSettings().setHostId(id);
    h.setString(osName, p.getProperty("osName", System.getProperty("os.name")), null);
    h.setString(osVersion, p.getProperty("osVersion", System.getProperty("os.version")), null);
    h.setString(model, p.getProperty("model", "Workstation"), null);
    h.setString(niagaraVersion, p.getProperty("niagaraVersion", System.getProperty("baja.version", "4.10")), null);
    h.setBoolean(isNpsdk, Boolean.parseBoolean(p.getProperty("isNpsdk", "false")), null);
    h.setBoolean(isNiagaraHomeReadonly, Boolean.parseBoolean(p.getProperty("isNiagaraHomeReadonly", "false")), null);
    h.set(accessLevel, BDaemonAccessLevel.none.getRange().get(p.getProperty("accessLevel", "full")), null);
    h.setString(servlets, p.getProperty("servlets", DEFAULT_SERVLETS), null);
    h.setInt(numCpus, Integer.parseInt(p.getProperty("numCpus", String.valueOf(Runtime.getRuntime().availableProcessors()))), null);
    h.update(session);
    return h;
  }

  /** Brings the figures that change (memory, CPU, disks, clock) up to date. */
  void update(BDaemonSession session)
  {
    Properties p = hostFile(session);
    java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
    long total = -1, free = -1;
    int cpu = -1;
    if (os instanceof com.sun.management.OperatingSystemMXBean)
    {
      com.sun.management.OperatingSystemMXBean sun = (com.sun.management.OperatingSystemMXBean)os;
      total = sun.getTotalMemorySize() / 1024;
      free = sun.getFreeMemorySize() / 1024;
      cpu = (int)Math.round(Math.max(0, sun.getCpuLoad()) * 100);
    }
    setInt(totalPhysicalMemory, Integer.parseInt(p.getProperty("totalPhysicalMemory", String.valueOf((int)Math.min(Integer.MAX_VALUE, total)))), null);
    setInt(freePhysicalMemory, Integer.parseInt(p.getProperty("freePhysicalMemory", String.valueOf((int)Math.min(Integer.MAX_VALUE, free)))), null);
    setInt(currentCpuUsage, Integer.parseInt(p.getProperty("currentCpuUsage", String.valueOf(cpu))), null);
    setInt(overallCpuUsage, Integer.parseInt(p.getProperty("overallCpuUsage", String.valueOf(cpu))), null);
    set(currentTime, session.getTime(), null);
    BVector fs = getFilesystemAttributes();
    File home = session.getHome();
    home.mkdirs();
    BFilesystemAttributes a = new BFilesystemAttributes(session.usesLocalNiagaraHome() ? "/" : "!", home);
    if (fs.get("root") != null) fs.set("root", a);
    else fs.add("root", a);
  }

  /** The software first on a host: its runtime, OS and JVM, the modules of this machine, and a brand if named. */
  static List<BPart> initialParts(BDaemonSession session)
  {
    BHostProperties h = session.getHostProperties();
    Properties p = hostFile(session);
    List<BPart> parts = new ArrayList<>();
    parts.add(new BPart("nre", "nre", BVersion.make(h.getNiagaraVersion()), ""));
    parts.add(new BPart("os", h.getOsName(), BVersion.make(h.getOsVersion().replaceAll("[^0-9.].*$", "")), ""));
    parts.add(new BPart("jvm", "jvm", BVersion.make(System.getProperty("java.specification.version")), System.getProperty("java.vendor")));
    if (p.getProperty("brand") != null) parts.add(new BPart("brand", p.getProperty("brand"), BVersion.NULL, ""));
    for (BInstallable i : LocalInstallableRegistry.getInstance().getInstallables(true, null, "*", "*.dist"))
      parts.add((BPart)i.getPart().newCopy());
    return parts;
  }

  private static Properties hostFile(BDaemonSession session)
  {
    Properties p = new Properties();
    File f = new File(session.getHome(), "host.properties");
    if (!session.usesLocalNiagaraHome() && f.isFile())
    {
      try (InputStream in = new FileInputStream(f)) { p.load(in); }
      catch (Exception e) { java.util.logging.Logger.getLogger("platform").warning("Cannot read " + f + ": " + e); }
    }
    return p;
  }
}
