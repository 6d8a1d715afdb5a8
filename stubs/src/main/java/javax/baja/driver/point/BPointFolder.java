// Stand-in for the host framework: a folder of proxy points within a point device extension.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointFolder
  extends BComponent
  implements BIPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFolder.class);

  public BPointDeviceExt getDeviceExt()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BPointDeviceExt)) p = p.getParent();
    return (BPointDeviceExt)p;
  }

  public BDevice getDevice()
  {
    BPointDeviceExt ext = getDeviceExt();
    return ext == null ? null : ext.getDevice();
  }

  public BDeviceNetwork getNetwork()
  {
    BPointDeviceExt ext = getDeviceExt();
    return ext == null ? null : ext.getNetwork();
  }
}
