// Stand-in for the platform daemon of a host (a host program): the session with it.
package com.tridium.platform.daemon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSpace;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BHost;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BLocalHost;
import javax.baja.nre.security.SharedSecretKey;
import javax.baja.platform.BStationStatus;
import javax.baja.security.BICredentials;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.xml.XElem;
import javax.baja.xml.XWriter;
import javax.crypto.KeyGenerator;

import com.tridium.install.part.BPart;
import com.tridium.platform.SystemFilePaths;
import com.tridium.platform.daemon.message.DaemonMessage;
import com.tridium.platform.license.LicenseInfo;

/**
 * It holds the daemon's state in this process, one session a host name: its host
 * properties, the settings the platform services gave it, its clock, the software installed on it,
 * its stations, and its files (for this machine, "localhost", the local file system; for another
 * host a folder of this machine: <baja.daemonHome, else ~/.baja/daemons>/<host>, whose
 * host.properties may set the host's properties). Any credentials are accepted; what the daemon is
 * asked to do is recorded here and answered from.
 */
public class BDaemonSession
  extends javax.baja.naming.BSession
{
  public static final int DEFAULT_TIMEOUT = 60000;
  public static final String LOCAL_HOST = "localhost";

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);

  public BDaemonSession() { this(LOCAL_HOST, 3011, false); }

  private BDaemonSession(String hostName, int port, boolean secure)
  {
    this.hostName = hostName;
    this.port = port;
    this.secure = secure;
  }

  /** The session with the daemon of a host; the same for every call with that host name. */
  public static BDaemonSession make(String hostName, int port, boolean secure, BICredentials credentials)
  {
    String key = isLocal(hostName) ? LOCAL_HOST : hostName.toLowerCase();
    BDaemonSession s = SESSIONS.computeIfAbsent(key, k -> new BDaemonSession(k, port, secure));
    s.port = port;
    s.secure = secure;
    if (credentials instanceof BUsernameAndPassword) s.userName = ((BUsernameAndPassword)credentials).getUsername();
    return s;
  }

  public static BDaemonSession make(BHost host, int port, boolean secure, BICredentials credentials)
  {
    return make(host instanceof BLocalHost ? LOCAL_HOST : host.getHostname(), port, secure, credentials);
  }

  /** The session with the times (ms) to connect and to read within; this daemon answers in this process and only records them. */
  public static BDaemonSession make(BHost host, int port, boolean secure, BICredentials credentials, int connectTimeout, int socketTimeout)
  {
    BDaemonSession s = make(host, port, secure, credentials);
    s.connectTimeout = connectTimeout;
    s.socketTimeout = socketTimeout;
    return s;
  }

  static boolean isLocal(String hostName)
  {
    return hostName == null || hostName.isEmpty() || hostName.equalsIgnoreCase(LOCAL_HOST) || hostName.equals("127.0.0.1") || hostName.equals("::1");
  }

////////////////////////////////////////////////////////////////
// Session
////////////////////////////////////////////////////////////////

  public String getHostName() { return hostName; }
  public int getPort() { return port; }
  public boolean isSecure() { return secure; }
  public String getUserName() { return userName; }
  public int getConnectTimeout() { return connectTimeout; }
  public int getSocketTimeout() { return socketTimeout; }
  public boolean isConnected() { return true; }

  public BHost getHost()
  {
    BComplex p = getParent();
    return p instanceof BHost ? (BHost)p : new BIpHost(hostName);
  }

  public String getRemoteAddressString() { return hostName + ":" + port; }

  /** True for the daemon of this machine, whose files are the local file system. */
  public boolean usesLocalNiagaraHome() { return LOCAL_HOST.equals(hostName); }

  /** The folder of this machine that stands for the host's disk (this machine: its root). */
  public File getHome()
  {
    if (usesLocalNiagaraHome()) return new File("/");
    String base = System.getProperty("baja.daemonHome", new File(BFileSystem.userHome(), "daemons").getPath());
    return new File(base, hostName);
  }

  /** The host's files: "!" its installation, "~" its user home, "/" its disk. */
  public synchronized BFileSpace getFileSpace()
  {
    if (fileSpace == null) fileSpace = usesLocalNiagaraHome() ? BFileSystem.INSTANCE : new DaemonFileSpace(getHome());
    return fileSpace;
  }

  public synchronized BHostProperties getHostProperties()
  {
    if (hostProperties == null) hostProperties = BHostProperties.make(this);
    return hostProperties;
  }

  /** The host properties with their figures (memory, CPU, disks, clock) brought up to date. */
  public BHostProperties updateHostProperties(int timeout)
  {
    BHostProperties p = getHostProperties();
    p.update(this);
    return p;
  }

  /** Reads the host properties afresh. */
  public synchronized void reloadHostProperties() { hostProperties = null; }

////////////////////////////////////////////////////////////////
// Messages
////////////////////////////////////////////////////////////////

  /** Runs the message on the daemon; true when it answered. */
  public boolean sendMessage(DaemonMessage message) throws Exception
  {
    return message.respond(this) != null;
  }

  /** The daemon's answer to the message, as an XML document. */
  public InputStream getInputStream(DaemonMessage message, String contentType) throws Exception
  {
    return getInputStream(message, DEFAULT_TIMEOUT, contentType);
  }

  public InputStream getInputStream(DaemonMessage message, int timeout, String contentType) throws Exception
  {
    XElem answer = message.respond(this);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (XWriter w = new XWriter(out)) { answer.writeDocument(w); }
    return new ByteArrayInputStream(out.toByteArray());
  }

  /** A new AES key shared with the daemon under the given id. */
  public SharedSecretKey generateSharedSecretKey(String lsid) throws Exception
  {
    KeyGenerator gen = KeyGenerator.getInstance("AES");
    gen.init(256);
    SharedSecretKey key = new SharedSecretKey(lsid, gen.generateKey());
    sharedKeys.put(lsid, key);
    return key;
  }

////////////////////////////////////////////////////////////////
// Reboot and clock
////////////////////////////////////////////////////////////////

  public void sendRebootRequest() { sendRebootRequest(true); }

  /**
   * Reboots the host: every station stops, then those set to start automatically run again. This
   * machine is not rebooted.
   */
  public void sendRebootRequest(boolean wait)
  {
    for (BStationSurrogate s : stations.values())
    {
      s.setStatus(BStationStatus.idle);
      s.output("Host rebooted");
      if (s.getIsAutoStart()) s.setStatus(BStationStatus.running);
    }
  }

  /** The host's clock (the time it was last set to, moved on since). */
  public BAbsTime getTime()
  {
    BAbsTime t = BAbsTime.make(Clock.millis() + clockOffset);
    return timeZone == null ? t : BAbsTime.make(t, timeZone);
  }

  public void setTime(BAbsTime time, BTimeZone tz)
  {
    if (time != null && !time.isNull()) clockOffset = time.getMillis() - Clock.millis();
    if (tz != null && !tz.isNull()) timeZone = tz;
  }

////////////////////////////////////////////////////////////////
// Settings of the platform services
////////////////////////////////////////////////////////////////

  /** The settings a platform service last saved under the key (a copy), or null. */
  public BComponent getSettings(String key)
  {
    BComponent c = settings.get(key);
    return c == null ? null : (BComponent)c.newCopy();
  }

  public void putSettings(String key, BComponent values) { settings.put(key, (BComponent)values.newCopy()); }

  /** Sets whether the host keeps its clock by NTP and its time servers. */
  public synchronized void setNtp(boolean enabled, String[] servers)
  {
    BComponent ntp = getSettings("ntp");
    if (ntp == null) ntp = new BComponent();
    if (ntp.get("enabled") != null) ntp.remove("enabled");
    ntp.add("enabled", BBoolean.make(enabled));
    com.tridium.platform.ntp.BNtpServerVector v = new com.tridium.platform.ntp.BNtpServerVector();
    v.sync(servers);
    if (ntp.get("timeServers") != null) ntp.remove("timeServers");
    ntp.add("timeServers", v);
    putSettings("ntp", ntp);
  }

////////////////////////////////////////////////////////////////
// Software, licences, stations
////////////////////////////////////////////////////////////////

  /** The software installed on the host. */
  public synchronized List<BPart> getParts()
  {
    if (parts == null) parts = BHostProperties.initialParts(this);
    return new ArrayList<>(parts);
  }

  /** Records a part as installed, in place of any earlier version of it. */
  public synchronized void installPart(BPart part)
  {
    uninstallPart(part.getPartName());
    parts.add((BPart)part.newCopy());
  }

  public synchronized void uninstallPart(String partName)
  {
    getParts();
    parts.removeIf(p -> p.getPartName().equals(partName));
  }

  /** The licence files of the host. */
  public List<LicenseInfo> fetchLicenses() throws Exception
  {
    List<LicenseInfo> list = new ArrayList<>();
    BHostProperties p = getHostProperties();
    BIFile dir = getFileSpace().findFile(SystemFilePaths.getLicensesDirPath(getFileSpace(),
      p.getHostIdSettings().getHostIdStatus().isPerpetual(), p.getIsNiagaraHomeReadonly()));
    if (dir instanceof BDirectory)
      for (BIFile f : ((BDirectory)dir).listFiles())
        if ("license".equals(f.getExtension())) list.add(new LicenseInfo(f));
    return list;
  }

  /** The names of the stations on the host: the folders in ~stations, and this station for this machine. */
  public List<String> getStationNames()
  {
    List<String> names = new ArrayList<>();
    BIFile dir = getFileSpace().findFile(new FilePath("~stations"));
    if (dir instanceof BDirectory)
      for (BIFile f : ((BDirectory)dir).listFiles()) if (f.isDirectory()) names.add(f.getFileName());
    String local = getLocalStationName();
    if (local != null && !names.contains(local)) names.add(local);
    return names;
  }

  /** The name of the station running in this process when this is the daemon of this machine, else null. */
  String getLocalStationName()
  {
    return usesLocalNiagaraHome() && Sys.getStation() != null ? Sys.getStation().getStationName() : null;
  }

  BStationSurrogate station(String name)
  {
    return stations.computeIfAbsent(name, n -> new BStationSurrogate(this, n));
  }

  void renameStation(String from, String to) throws Exception
  {
    BIFile dir = getFileSpace().findFile(new FilePath("~stations/" + from));
    if (dir != null) getFileSpace().move(dir.getFilePath(), new FilePath("~stations/" + to));
    BStationSurrogate s = stations.remove(from);
    if (s != null)
    {
      s.setAppName(to);
      stations.put(to, s);
    }
  }

  public String toString() { return "platform " + getRemoteAddressString(); }

  /** The files of another host: its roots mapped into the host's folder of this machine. */
  private static final class DaemonFileSpace
    extends BFileSystem
  {
    DaemonFileSpace(File home) { this.home = home; }

    public File pathToLocalFile(FilePath path)
    {
      String rel = path.getRelativeBody();
      switch (path.getRoot())
      {
        case "!": return new File(home, "niagara/" + rel);
        case "/": return new File(home, "disk/" + rel);
        default: return new File(home, "user/" + rel);
      }
    }

    public FilePath localFileToPath(File file)
    {
      String p = file.getAbsoluteFile().toPath().normalize().toString().replace(File.separatorChar, '/');
      String[][] roots = { { "!", "niagara" }, { "~", "user" }, { "/", "disk" } };
      for (String[] r : roots)
      {
        String root = new File(home, r[1]).getAbsoluteFile().toPath().normalize().toString().replace(File.separatorChar, '/');
        if (p.equals(root)) return new FilePath(r[0]);
        if (p.startsWith(root + "/")) return new FilePath(r[0] + p.substring(root.length() + 1));
      }
      return new FilePath("~" + file.getName());
    }

    private final File home;
  }

  private static final Map<String, BDaemonSession> SESSIONS = new ConcurrentHashMap<>();

  private final String hostName;
  private volatile int port;
  private volatile boolean secure;
  private volatile String userName = "";
  private volatile int connectTimeout, socketTimeout;
  private BFileSpace fileSpace;
  private BHostProperties hostProperties;
  private final Map<String, BComponent> settings = new ConcurrentHashMap<>();
  private final Map<String, SharedSecretKey> sharedKeys = new ConcurrentHashMap<>();
  final Map<String, BStationSurrogate> stations = new ConcurrentHashMap<>();
  private List<BPart> parts;
  private volatile long clockOffset;
  private volatile BTimeZone timeZone;
}
