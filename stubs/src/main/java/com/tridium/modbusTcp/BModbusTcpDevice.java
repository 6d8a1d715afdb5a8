// Stand-in for the host framework: a Modbus device reached over TCP at its IP address and port.
package com.tridium.modbusTcp;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.modbusCore.BModbusDevice;

public class BModbusTcpDevice
  extends BModbusDevice
{
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property port = newProperty(0, 502, null);

  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }
  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusTcpDevice.class);

  public Type getNetworkType() { return BModbusTcpNetwork.TYPE; }
}
