// Stand-in for the host framework: where a platform keeps its licence and certificate files.
package com.tridium.platform;

import javax.baja.file.BFileSpace;
import javax.baja.file.FilePath;

/**
 * Under its installation ("!"), or under the user home ("~") when the installation is read-only.
 */
public final class SystemFilePaths
{
  public static FilePath getLicensesDirPath(BFileSpace space, boolean perpetual, boolean niagaraHomeReadonly)
  {
    return new FilePath((niagaraHomeReadonly ? "~" : "!") + "security/licenses");
  }

  public static FilePath getCertificatesDirPath(BFileSpace space, boolean perpetual, boolean niagaraHomeReadonly)
  {
    return new FilePath((niagaraHomeReadonly ? "~" : "!") + "certificates");
  }

  private SystemFilePaths() {}
}
