// Stand-in for the host framework: the host's system folders (set by -Dniagara.home, else the
// working folder).
package javax.baja.nre.util;

import java.io.File;

public final class SystemFiles
{
  public static File getNiagaraHomeDirectory() { return new File(System.getProperty("niagara.home", ".")).getAbsoluteFile(); }

  /** The user's folder (-Dniagara.user.home), else the home folder. */
  public static File getNiagaraUserHomeDirectory() { return new File(System.getProperty("niagara.user.home", getNiagaraHomeDirectory().getPath())).getAbsoluteFile(); }

  private SystemFiles() {}
}
