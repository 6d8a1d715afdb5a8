// Stand-in for the host framework: a Modbus network on a serial line (its port settings).
package com.tridium.modbusAsync;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusAsyncNetwork
  extends BDeviceNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
  public void setSerialPortConfig(BSerialHelper v) { set(serialPortConfig, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusAsyncNetwork.class);

  public Type getDeviceType() { return BModbusAsyncDevice.TYPE; }
}
