// Stand-in for the host framework: the DHCP server settings of an adapter.
package com.tridium.platform.tcpip.dhcpd;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Whether the host can and does serve addresses on it, the lease times, the subnet and the range of
 * client addresses.
 */
public class BDhcpdAdapterSettings
  extends BComponent
{
  public static final Property isReadOnly = newProperty(0, false, null);
  public static final Property isDhcpdIpv4Supported = newProperty(0, false, null);
  public static final Property isDhcpdIpv4Enabled = newProperty(0, false, null);
  public static final Property defaultLeaseTime = newProperty(0, BRelTime.makeHours(12), BFacets.make(BFacets.MIN, BRelTime.makeMinutes(1)));
  public static final Property maxLeaseTime = newProperty(0, BRelTime.makeDays(1), BFacets.make(BFacets.MIN, BRelTime.makeMinutes(1)));
  public static final Property subnet = newProperty(0, "", null);
  public static final Property subnetMask = newProperty(0, "", null);
  public static final Property startClientAddress = newProperty(0, "", null);
  public static final Property range = newProperty(0, 10, BFacets.make(BFacets.MIN, BInteger.make(1), BFacets.MAX, BInteger.make(240)));

  public boolean getIsReadOnly() { return getBoolean(isReadOnly); }
  public boolean getIsDhcpdIpv4Supported() { return getBoolean(isDhcpdIpv4Supported); }
  public boolean getIsDhcpdIpv4Enabled() { return getBoolean(isDhcpdIpv4Enabled); }
  public void setIsDhcpdIpv4Enabled(boolean v) { setBoolean(isDhcpdIpv4Enabled, v, null); }
  public BRelTime getDefaultLeaseTime() { return (BRelTime)get(defaultLeaseTime); }
  public void setDefaultLeaseTime(BRelTime v) { set(defaultLeaseTime, v, null); }
  public BRelTime getMaxLeaseTime() { return (BRelTime)get(maxLeaseTime); }
  public void setMaxLeaseTime(BRelTime v) { set(maxLeaseTime, v, null); }
  public String getSubnet() { return getString(subnet); }
  public void setSubnet(String v) { setString(subnet, v, null); }
  public String getSubnetMask() { return getString(subnetMask); }
  public void setSubnetMask(String v) { setString(subnetMask, v, null); }
  public String getStartClientAddress() { return getString(startClientAddress); }
  public void setStartClientAddress(String v) { setString(startClientAddress, v, null); }
  public int getRange() { return getInt(range); }
  public void setRange(int v) { setInt(range, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDhcpdAdapterSettings.class);

  public BDhcpdAdapterSettings() {}

  public BDhcpdAdapterSettings(boolean supported) { setBoolean(isDhcpdIpv4Supported, supported, null); }
}
