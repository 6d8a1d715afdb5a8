// Stand-in for the absent jciMeters module: the Modbus TCP energy meter (EM3000), made as a copy of its palette master.
package com.rennovio.jciMeters;

import com.tridium.modbusTcp.BModbusTcpDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJciModbusTCPDeviceEnergyMeter
  extends BModbusTcpDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciModbusTCPDeviceEnergyMeter.class);
}
