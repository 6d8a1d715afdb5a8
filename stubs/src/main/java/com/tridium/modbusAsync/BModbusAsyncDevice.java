// Stand-in for the host framework: a Modbus device on a serial line.
package com.tridium.modbusAsync;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.modbusCore.BModbusDevice;

public class BModbusAsyncDevice
  extends BModbusDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusAsyncDevice.class);

  public Type getNetworkType() { return BModbusAsyncNetwork.TYPE; }
}
