package com.tridium.provisioningNiagara.template;

import com.tridium.provisioningNiagara.ui.BNiagaraNetworkJobBuilder;
import com.tridium.template.file.BNtplFile;
import com.tridium.template.file.TemplateManager;

import javax.baja.file.BDirectory;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

/**
 * The templates this station provisions with: those of its template cache (where the job builder
 * copies them), then those of the template folder.
 */
public class ProvisionTemplateManager
  extends TemplateManager
{
  /**
   * The cached copy of a template wins over the folder's copy with the same title and vendor.
   */
  @Override
  public TemplateInfo getTemplate(String title, String vendor)
  {
    BObject cache;
    // If the cache ord cannot be resolved, the lookup falls back to the template folder alone, as
    // it does when the cache is not a directory.
    try
    {
      cache = BOrd.make(BNiagaraNetworkJobBuilder.TEMPLATE_CACHE).get();
    }
    catch (Exception e)
    {
      cache = null;
    }
    if (cache instanceof BDirectory)
    {
      for (BIFile f : ((BDirectory)cache).listFiles())
      {
        if (!(f instanceof BNtplFile)) continue;
        BNtplFile t = (BNtplFile)f;
        // Title and vendor must both match exactly. The first match in listing order is used, and
        // its version is not compared.
        if (t.getTitle().equals(title) && t.getVendor().equals(vendor)) return new TemplateInfo(t);
      }
    }
    return super.getTemplate(title, vendor);
  }
}
