// Stand-in for the host framework: a basic network on a serial port (see BSerialHelper: a loopback TCP connection here).
package com.tridium.basicdriver.serial;

import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.basicdriver.BBasicNetwork;

public abstract class BSerialNetwork
  extends BBasicNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
  public void setSerialPortConfig(BSerialHelper v) { set(serialPortConfig, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);
}
