// Stand-in for the host framework: a Modbus TCP slave network (the port it serves on).
package com.tridium.modbusTcpSlave;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.firewall.BServerPort;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusTcpSlaveNetwork
  extends BDeviceNetwork
{
  public static final Property port = newProperty(0, new BServerPort(), null);

  public BServerPort getPort() { return (BServerPort)get(port); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BModbusTcpSlaveNetwork.class);

  public Type getDeviceType() { return BDevice.TYPE; }
}
