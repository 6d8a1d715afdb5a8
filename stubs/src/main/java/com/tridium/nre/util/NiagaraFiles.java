// Stand-in for the host framework: the host's install folders.
package com.tridium.nre.util;

import java.io.File;

import javax.baja.nre.util.SystemFiles;

public final class NiagaraFiles
{
  /** The folder of the module jars. */
  public static String getModulesPath() { return new File(SystemFiles.getNiagaraHomeDirectory(), "modules").getPath(); }

  private NiagaraFiles() {}
}
