// Stand-in for the absent jciMeters module: the Modbus serial energy meter (EM1000), made as a copy of its palette master.
package com.rennovio.jciMeters;

import com.tridium.modbusAsync.BModbusAsyncDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciModbusAsyncDeviceEnergyMeter
  extends BModbusAsyncDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciModbusAsyncDeviceEnergyMeter.class);
}
