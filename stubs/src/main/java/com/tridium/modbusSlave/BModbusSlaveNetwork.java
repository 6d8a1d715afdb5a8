// Stand-in for the host framework: a Modbus slave network on a serial line (its port settings).
package com.tridium.modbusSlave;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusSlaveNetwork
  extends BDeviceNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusSlaveNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
