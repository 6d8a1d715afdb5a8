// Stand-in for the host framework: the platform daemon of a host, reached with credentials.
package javax.baja.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.baja.naming.BHost;
import javax.baja.platform.install.PlatformPart;
import javax.baja.security.BICredentials;
import javax.baja.util.Version;

import com.tridium.install.BVersion;
import com.tridium.install.installable.BInstallable;
import com.tridium.install.installable.LocalInstallableRegistry;
import com.tridium.install.part.BPart;
import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.daemon.RemotePlatformStation;

/**
 * Its stations, installed software, backups and host id (the stand-in daemon of
 * com.tridium.platform.daemon.BDaemonSession).
 */
public class PlatformDaemon
{
  public static PlatformDaemon make(BHost host, int port, BICredentials credentials) throws Exception
  {
    return new PlatformDaemon(BDaemonSession.make(host, port, false, credentials));
  }

  public PlatformDaemon(BDaemonSession session) { this.session = session; }

  public StationManager getStationManager() { return new StationManager(); }
  public InstallManager getInstallManager() { return new InstallManager(); }
  public BackupManager getOfflineBackupManager() { return new BackupManager(session); }
  public HostLicenseManager getLicenseManager() { return new HostLicenseManager(); }

  public class StationManager
  {
    public RemoteStation[] getAllStations() { return RemotePlatformStation.getAllStations(session); }

    /** The station of that name, or null. */
    public RemoteStation getStation(String name)
    {
      for (RemoteStation s : getAllStations()) if (s.getName().equals(name)) return s;
      return null;
    }

    public void rebootAsync() { session.sendRebootRequest(false); }
  }

  public class InstallManager
  {
    public PlatformPart[] getPlatformParts(IPlatformOperationListener listener)
    {
      List<PlatformPart> list = new ArrayList<>();
      for (BPart p : session.getParts()) list.add(new PlatformPart(p));
      return list.toArray(new PlatformPart[0]);
    }

    /**
     * Installs the modules of the operation on the host: each is recorded as installed, as the
     * local registry holds it (at the version asked, or above), else as asked (the daemon is not
     * sent the module files here).
     */
    public void install(InstallOperation op, IPlatformOperationListener listener) throws Exception
    {
      for (Map.Entry<String, Version> m : op.getModules().entrySet())
      {
        BVersion v = BVersion.make(m.getValue().isNull() ? "" : m.getValue().toString());
        BInstallable i = LocalInstallableRegistry.getInstance().findInstallable(
          com.tridium.install.BDependency.make(com.tridium.install.PartSpec.make("module", m.getKey()), v), null);
        BPart part = i == null ? new BPart("module", m.getKey(), v, "") : i.getPart();
        session.installPart(part);
        if (listener != null) listener.progress("Installed " + part);
      }
    }

    public String toString() { return "install manager of " + session.getRemoteAddressString(); }
  }

  public class HostLicenseManager
  {
    public String getHostId() { return session.getHostProperties().getHostId(); }
  }

  private final BDaemonSession session;
}
