// Stand-in for the absent jciMeters module: the BACnet energy meter (EM2000), made as a copy of its palette master.
package com.rennovio.jciMeters;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciBacnetDeviceEnergyMeter
  extends BBacnetDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciBacnetDeviceEnergyMeter.class);
}
