// Stand-in for the host framework: the BACnet MS/TP link settings of a serial port (the stand-in
// carries no MS/TP traffic).
package com.tridium.bacnet.stack.link.mstp;

import com.tridium.bacnet.enums.BBacnetMstpBaudRate;
import com.tridium.bacnet.stack.link.BBacnetLinkLayer;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetMstpLinkLayer
  extends BBacnetLinkLayer
{
  public static final Property portName = newProperty(0, "", null);
  public static final Property baudRate = newProperty(0, BBacnetMstpBaudRate.DEFAULT, null);
  public static final Property maxInfoFrames = newProperty(0, 1, null);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public BBacnetMstpBaudRate getBaudRate() { return (BBacnetMstpBaudRate)get(baudRate); }
  public void setBaudRate(BBacnetMstpBaudRate v) { set(baudRate, v, null); }
  public int getMaxInfoFrames() { return getInt(maxInfoFrames); }
  public void setMaxInfoFrames(int v) { setInt(maxInfoFrames, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetMstpLinkLayer.class);
}
