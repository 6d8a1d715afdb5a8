// Stand-in for the host framework: file operations on a platform daemon's host.
package com.tridium.platform.daemon;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;

import com.tridium.platform.BFilesystemAttributes;

public final class DaemonFileUtil
{
  /** The size and free space of the file system that holds a path of the host. */
  public static BFilesystemAttributes getFilesystemAttributes(BDaemonSession session, FilePath path)
  {
    java.io.File f = ((BFileSystem)session.getFileSpace()).pathToLocalFile(path).getAbsoluteFile();
    while (!f.exists() && f.getParentFile() != null) f = f.getParentFile();
    return new BFilesystemAttributes(path.getBody(), f);
  }

  private DaemonFileUtil() {}
}
