// Stand-in for the host framework: an application (a station) a platform daemon runs, as it reports it.
package com.tridium.platform.daemon;

import javax.baja.platform.BStationStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAppSurrogate
  extends BComponent
{
  public static final Property appName = newProperty(Flags.READONLY, "", null);
  public static final Property status = newProperty(Flags.READONLY, BStationStatus.idle, null);

  public String getAppName() { return getString(appName); }
  public void setAppName(String v) { setString(appName, v, null); }
  public BStationStatus getStatus() { return (BStationStatus)get(status); }
  public void setStatus(BStationStatus v) { set(status, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAppSurrogate.class);

  public BAppSurrogate() {}

  public BAppSurrogate(String name) { setAppName(name); }
}
