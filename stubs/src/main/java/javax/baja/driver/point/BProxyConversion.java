// Stand-in for the host framework: converts a proxy's device value to its point value and back.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProxyConversion
  extends BStruct
{
  /** Writes the point value of the device value into point. */
  public abstract void convertDeviceToPoint(BProxyExt ext, BStatusValue device, BStatusValue point);

  /** Writes the device value of the point value into device. */
  public abstract void convertPointToDevice(BProxyExt ext, BStatusValue point, BStatusValue device);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyConversion.class);
}
