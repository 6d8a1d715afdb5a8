// Stand-in for the absent jciMeters module: the Modbus TCP energy meter (EM3000) bound by NEQL.
package com.rennovio.jciMeters;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciModbusTCPDeviceEnergyMeterNeql
  extends BJciModbusTCPDeviceEnergyMeter
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciModbusTCPDeviceEnergyMeterNeql.class);
}
