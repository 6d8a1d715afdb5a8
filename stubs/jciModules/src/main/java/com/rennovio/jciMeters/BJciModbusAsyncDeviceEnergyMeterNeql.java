// Stand-in for the absent jciMeters module: the Modbus serial energy meter (EM1000) bound by NEQL.
package com.rennovio.jciMeters;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciModbusAsyncDeviceEnergyMeterNeql
  extends BJciModbusAsyncDeviceEnergyMeter
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciModbusAsyncDeviceEnergyMeterNeql.class);
}
