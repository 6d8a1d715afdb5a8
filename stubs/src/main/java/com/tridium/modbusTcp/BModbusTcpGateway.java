// Stand-in for the host framework: a Modbus TCP gateway (the address and port it is reached at).
package com.tridium.modbusTcp;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusTcpGateway
  extends BDeviceNetwork
{
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property port = newProperty(0, 502, null);

  public String getIpAddress() { return getString(ipAddress); }
  public int getPort() { return getInt(port); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusTcpGateway.class);

  public Type getDeviceType() { return BModbusTcpDevice.TYPE; }
}
