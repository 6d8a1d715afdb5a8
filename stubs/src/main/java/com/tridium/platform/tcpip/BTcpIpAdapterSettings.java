// Stand-in for the host framework: the TCP/IP settings of one network adapter of a host.
package com.tridium.platform.tcpip;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * IPv4 and IPv6 addresses, DHCP, gateway, DNS servers, with what the host lets be changed; a host
 * that serves DHCP gives it a child "dhcpdAdapterSettings".
 */
public class BTcpIpAdapterSettings
  extends BComponent
{
  public static final Property adapterId = newProperty(0, "", null);
  public static final Property description = newProperty(0, "", null);
  public static final Property mediaAccessControlAddress = newProperty(0, "", null);
  public static final Property isAdapterEnabled = newProperty(0, true, null);
  public static final Property canDisableAdapter = newProperty(0, true, null);
  public static final Property isAdapterReadonly = newProperty(0, false, null);
  public static final Property usesAdapterLevelSettings = newProperty(0, true, null);
  public static final Property canUseDhcp = newProperty(0, true, null);
  public static final Property isDhcpEnabled = newProperty(0, false, null);
  public static final Property dhcpHost = newProperty(0, "", null);
  public static final Property dhcpLeaseGranted = newProperty(0, "", null);
  public static final Property dhcpLeaseExpires = newProperty(0, "", null);
  public static final Property domain = newProperty(0, "", null);
  public static final Property ipAddress = newProperty(0, "", null);
  public static final Property subnetMask = newProperty(0, "", null);
  public static final Property defaultGateway = newProperty(0, "", null);
  public static final Property maxDnsHosts = newProperty(0, 3, null);
  public static final Property dnsHosts = newProperty(0, new BVector(), null);
  public static final Property isIpv6Supported = newProperty(0, false, null);
  public static final Property isIpv6Enabled = newProperty(0, false, null);
  public static final Property canDisableIpv6 = newProperty(0, true, null);
  public static final Property canUseIpv6Dhcp = newProperty(0, true, null);
  public static final Property isIpv6DhcpEnabled = newProperty(0, false, null);
  public static final Property ipv6Address = newProperty(0, "", null);
  public static final Property ipv6SubnetPrefixLength = newProperty(0, 64, BFacets.make(BFacets.MIN, BInteger.make(1), BFacets.MAX, BInteger.make(128)));
  public static final Property ipv6DefaultGateway = newProperty(0, "", null);
  public static final Property ipv6DnsHosts = newProperty(0, new BVector(), null);
  public static final Property ipv6DhcpHost = newProperty(0, "", null);
  public static final Property ipv6DhcpLeaseGranted = newProperty(0, "", null);
  public static final Property ipv6DhcpLeaseExpires = newProperty(0, "", null);

  public String getAdapterId() { return getString(adapterId); }
  public void setAdapterId(String v) { setString(adapterId, v, null); }
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
  public String getMediaAccessControlAddress() { return getString(mediaAccessControlAddress); }
  public void setMediaAccessControlAddress(String v) { setString(mediaAccessControlAddress, v, null); }
  public boolean getIsAdapterEnabled() { return getBoolean(isAdapterEnabled); }
  public void setIsAdapterEnabled(boolean v) { setBoolean(isAdapterEnabled, v, null); }
  public boolean getCanDisableAdapter() { return getBoolean(canDisableAdapter); }
  public boolean getIsAdapterReadonly() { return getBoolean(isAdapterReadonly); }
  public boolean getUsesAdapterLevelSettings() { return getBoolean(usesAdapterLevelSettings); }
  public boolean getCanUseDhcp() { return getBoolean(canUseDhcp); }
  public boolean getIsDhcpEnabled() { return getBoolean(isDhcpEnabled); }
  public void setIsDhcpEnabled(boolean v) { setBoolean(isDhcpEnabled, v, null); }
  public String getDhcpHost() { return getString(dhcpHost); }
  public String getDhcpLeaseGranted() { return getString(dhcpLeaseGranted); }
  public String getDhcpLeaseExpires() { return getString(dhcpLeaseExpires); }
  public String getDomain() { return getString(domain); }
  public void setDomain(String v) { setString(domain, v, null); }
  public String getIpAddress() { return getString(ipAddress); }
  public void setIpAddress(String v) { setString(ipAddress, v, null); }
  public String getSubnetMask() { return getString(subnetMask); }
  public void setSubnetMask(String v) { setString(subnetMask, v, null); }
  public String getDefaultGateway() { return getString(defaultGateway); }
  public void setDefaultGateway(String v) { setString(defaultGateway, v, null); }
  public int getMaxDnsHosts() { return getInt(maxDnsHosts); }
  public BVector getDnsHosts() { return (BVector)get(dnsHosts); }
  public void setDnsHosts(BVector v) { set(dnsHosts, v, null); }
  public boolean getIsIpv6Supported() { return getBoolean(isIpv6Supported); }
  public boolean getIsIpv6Enabled() { return getBoolean(isIpv6Enabled); }
  public void setIsIpv6Enabled(boolean v) { setBoolean(isIpv6Enabled, v, null); }
  public boolean getCanDisableIpv6() { return getBoolean(canDisableIpv6); }
  public boolean getCanUseIpv6Dhcp() { return getBoolean(canUseIpv6Dhcp); }
  public boolean getIsIpv6DhcpEnabled() { return getBoolean(isIpv6DhcpEnabled); }
  public void setIsIpv6DhcpEnabled(boolean v) { setBoolean(isIpv6DhcpEnabled, v, null); }
  public String getIpv6Address() { return getString(ipv6Address); }
  public void setIpv6Address(String v) { setString(ipv6Address, v, null); }
  public int getIpv6SubnetPrefixLength() { return getInt(ipv6SubnetPrefixLength); }
  public void setIpv6SubnetPrefixLength(int v) { setInt(ipv6SubnetPrefixLength, v, null); }
  public String getIpv6DefaultGateway() { return getString(ipv6DefaultGateway); }
  public void setIpv6DefaultGateway(String v) { setString(ipv6DefaultGateway, v, null); }
  public BVector getIpv6DnsHosts() { return (BVector)get(ipv6DnsHosts); }
  public void setIpv6DnsHosts(BVector v) { set(ipv6DnsHosts, v, null); }
  public String getIpv6DhcpHost() { return getString(ipv6DhcpHost); }
  public String getIpv6DhcpLeaseGranted() { return getString(ipv6DhcpLeaseGranted); }
  public String getIpv6DhcpLeaseExpires() { return getString(ipv6DhcpLeaseExpires); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterSettings.class);

  /** The host settings the adapter is in (adapters vector, then host settings), or null. */
  public BTcpIpHostSettings getHostSettings()
  {
    BComplex p = getParent() == null ? null : getParent().getParent();
    return p instanceof BTcpIpHostSettings ? (BTcpIpHostSettings)p : null;
  }
}
