// Stand-in for the host framework: an exporter of a workbench view (registered as an agent on the
// view's type).
package javax.baja.workbench.view;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIWbViewExporter
  extends BInterface
{
  Type TYPE = Sys.loadType(BIWbViewExporter.class);
}
