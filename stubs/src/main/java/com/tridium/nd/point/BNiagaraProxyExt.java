// Stand-in for the host framework: the proxy of a point of a remote station; pointId is the slot
// path ("slot:/...") of that point in the remote station.
package com.tridium.nd.point;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraProxyExt
  extends BProxyExt
{
  public static final Property pointId = newProperty(0, "", null);

  public String getPointId() { return getString(pointId); }
  public void setPointId(String v) { setString(pointId, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraProxyExt.class);

  public Type getDeviceExtType() { return BPointDeviceExt.TYPE; }
}
