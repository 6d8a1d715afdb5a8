package com.tridium.mbus.point;

import com.tridium.mbus.BMbusDevice;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of an M-Bus device.
 */
@NiagaraType
public final class BMbusPointDeviceExt
  extends BPointDeviceExt
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMbusPointDeviceExt.class);

  public Type getDeviceType() { return BMbusDevice.TYPE; }

  public Type getProxyExtType() { return BMbusProxyExt.TYPE; }

  /**
   * The number of telegrams a read must fetch for the points: the highest record number of their
   * records (those of the first telegram are 1, each further telegram's one higher).
   */
  public int getMaxMessageRequired()
  {
    // 0 when the device has no M-Bus points. Proxies of other types don't count.
    int max = 0;
    for (BControlPoint p : getPoints())
    {
      if (p.getProxyExt() instanceof BMbusProxyExt)
        max = Math.max(max, ((BMbusProxyExt)p.getProxyExt()).getRecordNumber());
    }
    return max;
  }
}
