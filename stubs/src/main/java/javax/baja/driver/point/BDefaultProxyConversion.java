// Stand-in for the host framework: the proxy conversion that passes values through unchanged.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDefaultProxyConversion
  extends BProxyConversion
{
  public static final BDefaultProxyConversion DEFAULT = new BDefaultProxyConversion();

  public void convertDeviceToPoint(BProxyExt ext, BStatusValue device, BStatusValue point)
  {
    point.setValueValue(device.getValueValue().newCopy());
  }

  public void convertPointToDevice(BProxyExt ext, BStatusValue point, BStatusValue device)
  {
    device.setValueValue(point.getValueValue().newCopy());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDefaultProxyConversion.class);
}
