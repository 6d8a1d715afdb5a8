// Stand-in for the host framework: the column of a device's extensions: the names of the device
// extensions a prototype device has, as the row device holds them.
package javax.baja.driver.ui.device;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class DeviceExtsColumn
  extends MgrColumn
{
  public DeviceExtsColumn(BDevice prototype)
  {
    super("Exts");
    for (Property p : prototype.getPropertiesArray())
      if (prototype.get(p) instanceof BDeviceExt) exts.add(p.getName());
  }

  public Object get(Object row)
  {
    if (!(row instanceof BDevice)) return null;
    StringBuilder s = new StringBuilder();
    for (String name : exts)
    {
      if (!(((BDevice)row).get(name) instanceof BDeviceExt)) continue;
      if (s.length() > 0) s.append(", ");
      s.append(((BDevice)row).getDisplayName(((BDevice)row).getProperty(name), null));
    }
    return s.toString();
  }

  public BValue load(MgrEditRow row) { return null; }

  private final List<String> exts = new ArrayList<>();
}
