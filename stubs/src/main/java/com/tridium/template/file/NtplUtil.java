// Stand-in for the host framework: where the station templates are kept: the user home's
// "templates" folder.
package com.tridium.template.file;

import javax.baja.file.BDirectory;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;

public final class NtplUtil
{
  public static BDirectory getTemplateDirectory() { return BFileSystem.INSTANCE.makeDir(new FilePath("~templates")); }

  private NtplUtil() {}
}
