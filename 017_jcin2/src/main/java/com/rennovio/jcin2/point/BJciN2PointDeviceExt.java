package com.rennovio.jcin2.point;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of an N2 device; a device's reports of changed values find their points here.
 */
@NiagaraType
public abstract class BJciN2PointDeviceExt
  extends BPointDeviceExt
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2PointDeviceExt.class);

  /** The N2 proxies of the points with the network point type and address. */
  public BJciN2ProxyExt[] getN2Points(int npt, int npa)
  {
    // Several points may share a type and address, so all of them are returned; the array is empty
    // when none match.
    List<BJciN2ProxyExt> list = new ArrayList<>();
    for (BControlPoint p : getPoints())
    {
      // Points with other proxy kinds are skipped.
      if (!(p.getProxyExt() instanceof BJciN2ProxyExt)) continue;
      BJciN2ProxyExt px = (BJciN2ProxyExt)p.getProxyExt();
      if (px.getNetworkPointType().getOrdinal() == npt && px.getNetworkPointAddress() == npa) list.add(px);
    }
    return list.toArray(new BJciN2ProxyExt[0]);
  }
}
