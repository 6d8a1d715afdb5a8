// Stand-in for the host framework: marks a browser view that can be exported to PDF.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIJavaScriptToPdf
  extends BInterface
{
  Type TYPE = Sys.loadType(BIJavaScriptToPdf.class);
}
