// Stand-in for the absent jciFxDriver module: the remote site commands of the appliance profile,
// run against the platform daemon (com.tridium.platform.daemon.BDaemonSession) of the host of the
// shell's active ord; files chosen by the user are picked with a file chooser.
package com.rennovio.jciFxDriver.ui;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.platform.InstallOperation;
import javax.baja.platform.PlatformDaemon;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.file.BFileChooser;
import javax.baja.workbench.BWbShell;

import com.tridium.platform.daemon.BDaemonSession;

public class JciPlatformUtils
{
  public JciPlatformUtils(BWbShell shell) { this.shell = shell; }

  /** Opens a station file of this machine, chosen by the user, in the shell. */
  public void openOffline()
  {
    BFileChooser chooser = BFileChooser.makeOpen(shell);
    chooser.setCurrentDirectory(BOrd.make("file:~stations"));
    BOrd ord = chooser.show();
    if (ord != null) shell.hyperlink(ord);
  }

  /** Opens the station of the site (the host of the active ord when none is given) in the shell. */
  public void openDialupOnline(String site)
  {
    String host = site == null || site.isEmpty() ? hostName() : site;
    shell.hyperlink(BOrd.make("ip:" + host + "|fox:|station:|slot:/"));
  }

  /** Installs a station file chosen by the user on the site, as ~stations/<name>/config.bog. */
  public void installSite(String stationName) throws IOException
  {
    BOrd ord = BFileChooser.makeOpen(shell).show();
    if (ord == null) return;
    BIFile src = (BIFile)ord.get();
    FilePath dir = src.getFilePath().getParent();
    String name = stationName == null || stationName.isEmpty() ? (dir == null ? src.getFileName() : dir.getName()) : stationName;
    try (InputStream in = src.getInputStream()) { copyToSite(in, name); }
  }

  /** Installs a backed-up station file chosen by the user on the site. */
  public void installBackupStation() throws IOException { installSite(""); }

  /** Installs the station running here, as last saved, on the site. */
  public void updateRemoteSite() throws IOException
  {
    if (Sys.getStation() == null || Sys.getStation().getFile() == null) throw new IOException("No station is running here");
    try (InputStream in = new FileInputStream(Sys.getStation().getFile())) { copyToSite(in, Sys.getStation().getStationName()); }
  }

  public void rebootRemoteSite() { daemon().sendRebootRequest(false); }

  /** Installs the modules of the operation on the platform. */
  public void installDistFile(InstallOperation op, PlatformDaemon platform) throws Exception
  {
    platform.getInstallManager().install(op, null);
  }

  /** Logs on to the site's platform as the user the user names. */
  public void updateRemoteCredentials()
  {
    String user = BDialog.prompt(shell, "Platform user", "");
    if (user == null) return;
    String pass = BDialog.prompt(shell, "Platform password", "");
    BDaemonSession.make(hostName(), PLATFORM_PORT, false, new BUsernameAndPassword(user, pass == null ? "" : pass));
  }

  private void copyToSite(InputStream in, String stationName) throws IOException
  {
    BIFile dest = daemon().getFileSpace().makeFile(new FilePath("~stations/" + stationName + "/config.bog"), null);
    try (OutputStream out = dest.getOutputStream()) { in.transferTo(out); }
  }

  private BDaemonSession daemon() { return BDaemonSession.make(hostName(), PLATFORM_PORT, false, null); }

  /** The host of the shell's active ord ("ip:host|..."), else this machine. */
  private String hostName()
  {
    String s = shell.getActiveOrd() == null ? "" : shell.getActiveOrd().toString();
    int i = s.indexOf("ip:");
    if (i < 0) return BDaemonSession.LOCAL_HOST;
    int j = s.indexOf('|', i);
    return j < 0 ? s.substring(i + 3) : s.substring(i + 3, j);
  }

  private static final int PLATFORM_PORT = 3011;

  private final BWbShell shell;
}
