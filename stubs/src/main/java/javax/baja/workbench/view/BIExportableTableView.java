// Stand-in for the host framework: a view whose table an exporter exports.
package javax.baja.workbench.view;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;

public interface BIExportableTableView
  extends BInterface
{
  BTable getExportTable();

  Type TYPE = Sys.loadType(BIExportableTableView.class);
}
