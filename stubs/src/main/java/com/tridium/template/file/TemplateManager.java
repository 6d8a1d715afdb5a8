// Stand-in for the host framework: the station templates of the template folder, found by title
// and vendor.
package com.tridium.template.file;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;

public class TemplateManager
{
  /** The template of a title and vendor in the template folder, or null. */
  public TemplateInfo getTemplate(String title, String vendor)
  {
    for (BIFile f : NtplUtil.getTemplateDirectory().listFiles())
    {
      if (!(f instanceof BNtplFile)) continue;
      BNtplFile t = (BNtplFile)f;
      if (t.getTitle().equals(title) && t.getVendor().equals(vendor)) return new TemplateInfo(t);
    }
    return null;
  }

  public static class TemplateInfo
  {
    public TemplateInfo(BNtplFile file)
    {
      name = file.getTitle();
      uid = file.getVendor();
      version = file.getVersion();
      ord = file.getOrdInSession();
    }

    public String getName() { return name; }
    public String getUid() { return uid; }
    public String getVersion() { return version; }
    public BOrd getNtpFileOrd() { return ord; }

    private final String name, uid, version;
    private final BOrd ord;
  }
}
