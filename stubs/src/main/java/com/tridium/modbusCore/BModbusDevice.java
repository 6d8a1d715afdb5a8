// Stand-in for the host framework: a Modbus device: its unit address and its proxy points. The
// stand-in speaks no Modbus, so a ping fails and the device goes down.
package com.tridium.modbusCore;

import javax.baja.driver.BDevice;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.modbusCore.point.BModbusPointDeviceExt;

public abstract class BModbusDevice
  extends BDevice
{
  public static final Property deviceAddress = newProperty(0, 1, null);
  public static final Property points = newProperty(0, new BModbusPointDeviceExt(), null);

  public int getDeviceAddress() { return getInt(deviceAddress); }
  public void setDeviceAddress(int v) { setInt(deviceAddress, v, null); }
  public BModbusPointDeviceExt getPoints() { return (BModbusPointDeviceExt)get(points); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusDevice.class);

  public void doPing() { pingFail("The host stand-in does not speak Modbus"); }
}
