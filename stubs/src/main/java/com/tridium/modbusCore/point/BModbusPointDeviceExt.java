// Stand-in for the host framework: the proxy points of a Modbus device.
package com.tridium.modbusCore.point;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.modbusCore.BModbusDevice;

public class BModbusPointDeviceExt
  extends BPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusPointDeviceExt.class);

  public Type getDeviceType() { return BModbusDevice.TYPE; }

  public Type getProxyExtType() { return BModbusProxyExt.TYPE; }
}
