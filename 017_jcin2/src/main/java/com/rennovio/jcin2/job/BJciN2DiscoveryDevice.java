package com.rennovio.jcin2.job;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device that a discovery found: its address, device code, controller type and firmware
 * version, and whether it answered as a System 91 device.
 */
@NiagaraType
public class BJciN2DiscoveryDevice
  extends BComponent
{
  /**
   * Set by the discovery job from the address that answered identify.
   */
  public static final Property address = newProperty(0, 0, null);
  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }

  /**
   * The first data byte of the identify ack, 0 to 255.
   */
  public static final Property deviceCode = newProperty(0, 0, null);
  public int getDeviceCode() { return getInt(deviceCode); }
  public void setDeviceCode(int v) { setInt(deviceCode, v, null); }

  /**
   * Derived from the device code and system91 by BJciN2Device.getControllerType.
   */
  public static final Property controllerType = newProperty(0, "", null);
  public String getControllerType() { return getString(controllerType); }
  public void setControllerType(String v) { setString(controllerType, v, null); }

  public static final Property firmwareVersion = newProperty(0, "", null);
  public String getFirmwareVersion() { return getString(firmwareVersion); }
  public void setFirmwareVersion(String v) { setString(firmwareVersion, v, null); }

  /**
   * True when the device also acked a System 91 read of item 0.
   */
  public static final Property system91 = newProperty(0, false, null);
  public boolean getSystem91() { return getBoolean(system91); }
  public void setSystem91(boolean v) { setBoolean(system91, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJciN2DiscoveryDevice.class);
}
