// Stand-in for the host framework: makes backups of a platform's stations.
package javax.baja.platform;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;

import com.tridium.platform.daemon.BDaemonSession;

/**
 * A zip (a ".dist") of the station folders of the host.
 */
public class BackupManager
{
  public BackupManager(BDaemonSession session) { this.session = session; }

  /** Writes the backup of every station of the host to the file. */
  public void backup(BIFile file, IPlatformOperationListener listener) throws Exception
  {
    File stations = ((BFileSystem)session.getFileSpace()).pathToLocalFile(new FilePath("~stations"));
    try (OutputStream out = file.getOutputStream(); ZipOutputStream zip = new ZipOutputStream(out))
    {
      for (String name : session.getStationNames())
      {
        if (listener != null) listener.progress("Backing up " + name);
        add(zip, new File(stations, name), "stations/" + name);
      }
    }
  }

  private static void add(ZipOutputStream zip, File f, String path) throws IOException
  {
    File[] kids = f.listFiles();
    if (kids == null)
    {
      if (!f.isFile()) return;
      zip.putNextEntry(new ZipEntry(path));
      Files.copy(f.toPath(), zip);
      zip.closeEntry();
      return;
    }
    for (File k : kids) add(zip, k, path + "/" + k.getName());
  }

  private final BDaemonSession session;
}
