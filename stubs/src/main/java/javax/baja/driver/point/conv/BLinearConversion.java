// Stand-in for the host framework: a numeric conversion: point = device * scale + offset.
package javax.baja.driver.point.conv;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLinearConversion
  extends BProxyConversion
{
  public static final Property scale = newProperty(0, 1d, null);
  public static final Property offset = newProperty(0, 0d, null);

  public double getScale() { return getDouble(scale); }
  public double getOffset() { return getDouble(offset); }

  public BLinearConversion() {}

  public static final BLinearConversion DEFAULT = new BLinearConversion();

  public void convertDeviceToPoint(BProxyExt ext, BStatusValue device, BStatusValue point)
  {
    double d = ((BNumber)device.getValueValue()).getDouble();
    point.setValueValue(BDouble.make(d * getScale() + getOffset()));
  }

  public void convertPointToDevice(BProxyExt ext, BStatusValue point, BStatusValue device)
  {
    double d = ((BNumber)point.getValueValue()).getDouble();
    device.setValueValue(BDouble.make((d - getOffset()) / getScale()));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinearConversion.class);
}
