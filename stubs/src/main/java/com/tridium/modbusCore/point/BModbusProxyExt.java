// Stand-in for the host framework: the proxy of a Modbus register or coil, known by its data address.
package com.tridium.modbusCore.point;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.modbusCore.datatypes.BFlexAddress;

public class BModbusProxyExt
  extends BProxyExt
{
  public static final Property dataAddress = newProperty(0, BFlexAddress.DEFAULT, null);

  public BFlexAddress getDataAddress() { return (BFlexAddress)get(dataAddress); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusProxyExt.class);

  public Type getDeviceExtType() { return BModbusPointDeviceExt.TYPE; }
}
