// Stand-in for the host framework: the host id of a platform and how its licences are held.
package com.tridium.platform;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHostIdSettings
  extends BStruct
{
  public static final Property hostId = newProperty(0, "", null);
  public static final Property hostIdStatus = newProperty(0, BHostIdStatus.perpetual, null);

  public void setHostId(String v) { setString(hostId, v, null); }
  public BHostIdStatus getHostIdStatus() { return (BHostIdStatus)get(hostIdStatus); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHostIdSettings.class);
}
