// Stand-in for the host framework: a point device extension or a folder of its points.
package javax.baja.driver.point;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIPointFolder
  extends BInterface
{
  BPointDeviceExt getDeviceExt();

  Type TYPE = Sys.loadType(BIPointFolder.class);
}
