// Stand-in for the host framework: the device extension that holds a device's proxy points.
package javax.baja.driver.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt
  extends BDeviceExt
  implements BIPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);

  public BPointDeviceExt getDeviceExt() { return this; }

  /** The type of the device this extension belongs to. */
  public abstract Type getDeviceType();

  /** The type of the proxy extensions of its points. */
  public abstract Type getProxyExtType();

  public Type getPointFolderType() { return BPointFolder.TYPE; }

  /** The control points of the device, those in point folders included. */
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<>();
    collect(this, list);
    return list.toArray(new BControlPoint[0]);
  }

  static void collect(BComponent c, List<BControlPoint> list)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BControlPoint) list.add((BControlPoint)kid);
      else if (kid instanceof BPointFolder) collect(kid, list);
    }
  }

  /** The device's status changed: each proxy takes it into its own. */
  public void updateStatus()
  {
    for (BControlPoint p : getPoints())
      if (p.getProxyExt() instanceof BProxyExt) ((BProxyExt)p.getProxyExt()).updateStatus();
  }
}
