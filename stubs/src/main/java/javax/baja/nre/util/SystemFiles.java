// Stand-in for the host framework: the host's system folders (set by -Dniagara.home, else the
// working folder).
package javax.baja.nre.util;

import java.io.File;

import javax.baja.file.BFileSystem;

public final class SystemFiles
{
  public static File getNiagaraHomeDirectory() { return new File(System.getProperty("niagara.home", ".")).getAbsoluteFile(); }

  /** The user's folder (-Dniagara.user.home), else the file space's user home ("~" in file ords). */
  public static File getNiagaraUserHomeDirectory() { return new File(System.getProperty("niagara.user.home", BFileSystem.userHome().getPath())).getAbsoluteFile(); }

  private SystemFiles() {}
}
