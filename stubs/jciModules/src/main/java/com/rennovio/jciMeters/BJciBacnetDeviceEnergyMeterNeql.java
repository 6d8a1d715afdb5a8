// Stand-in for the absent jciMeters module: the BACnet energy meter (EM2000) bound by NEQL.
package com.rennovio.jciMeters;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciBacnetDeviceEnergyMeterNeql
  extends BJciBacnetDeviceEnergyMeter
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBacnetDeviceEnergyMeterNeql.class);
}
