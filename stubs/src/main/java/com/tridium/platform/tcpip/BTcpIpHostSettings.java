// Stand-in for the host framework: the TCP/IP settings of a host.
package com.tridium.platform.tcpip;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.BDaemonSession;
import com.tridium.platform.tcpip.dhcpd.BDhcpdAdapterSettings;

/**
 * Its name and domain, gateway, DNS servers, hosts file and adapters (BTcpIpAdapterSettings in
 * "adapters").
 */
public class BTcpIpHostSettings
  extends BComponent
{
  public static final Property hostName = newProperty(0, "", null);
  public static final Property domain = newProperty(0, "", null);
  public static final Property defaultGateway = newProperty(0, "", null);
  public static final Property dnsHosts = newProperty(0, new BVector(), null);
  public static final Property hostsFile = newProperty(0, "", null);
  public static final Property isReadonly = newProperty(0, false, null);
  public static final Property isIPv6Readonly = newProperty(0, false, null);
  public static final Property adapters = newProperty(0, new BVector(), null);

  public void setHostName(String v) { setString(hostName, v, null); }
  public boolean getIsReadonly() { return getBoolean(isReadonly); }
  public boolean getIsIPv6Readonly() { return getBoolean(isIPv6Readonly); }
  public BVector getAdapters() { return (BVector)get(adapters); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpHostSettings.class);

  /** Gives the daemon its first TCP/IP settings when it has none. */
  public static void ensure(BDaemonSession session)
  {
    if (session.getSettings("tcpip") != null) return;
    BComponent c = new BComponent();
    c.add("settings", make(session));
    session.putSettings("tcpip", c);
  }

  /**
   * The settings of a host as first found: for this machine its network interfaces that have an
   * IPv4 address; for another host one adapter with the host's address.
   */
  public static BTcpIpHostSettings make(BDaemonSession session)
  {
    BTcpIpHostSettings s = new BTcpIpHostSettings();
    s.setHostName(session.getHostName());
    boolean dhcpd = session.getHostProperties().supportsServlet("dhcpd");
    try
    {
      if (session.usesLocalNiagaraHome())
      {
        s.setHostName(InetAddress.getLocalHost().getHostName());
        int i = 0;
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
        {
          BTcpIpAdapterSettings a = null;
          for (InterfaceAddress ia : ni.getInterfaceAddresses())
          {
            if (ia.getAddress() instanceof Inet4Address && a == null)
            {
              a = adapter(ni.getName(), ni.getDisplayName(), ia.getAddress().getHostAddress(), mask(ia.getNetworkPrefixLength()));
              a.setIsAdapterEnabled(ni.isUp());
              a.setMediaAccessControlAddress(mac(ni.getHardwareAddress()));
            }
          }
          if (a == null) continue;
          for (InterfaceAddress ia : ni.getInterfaceAddresses())
            if (ia.getAddress() instanceof Inet6Address)
            {
              a.setBoolean(BTcpIpAdapterSettings.isIpv6Supported, true, null);
              a.setIsIpv6Enabled(true);
              a.setIpv6Address(ia.getAddress().getHostAddress().replaceAll("%.*$", ""));
              a.setIpv6SubnetPrefixLength(ia.getNetworkPrefixLength());
            }
          if (dhcpd) a.add("dhcpdAdapterSettings", new BDhcpdAdapterSettings(true));
          s.getAdapters().add("adapter" + i++, a);
        }
        return s;
      }
    }
    catch (Exception e)
    {
      java.util.logging.Logger.getLogger("platform").warning("Cannot read the network interfaces: " + e);
    }
    String ip = session.getHostName();
    try { ip = InetAddress.getByName(ip).getHostAddress(); }
    catch (Exception ignore) {}
    BTcpIpAdapterSettings a = adapter("eth0", "eth0", ip, "255.255.255.0");
    if (dhcpd) a.add("dhcpdAdapterSettings", new BDhcpdAdapterSettings(true));
    s.getAdapters().add("adapter0", a);
    return s;
  }

  private static BTcpIpAdapterSettings adapter(String id, String desc, String ip, String mask)
  {
    BTcpIpAdapterSettings a = new BTcpIpAdapterSettings();
    a.setAdapterId(id);
    a.setDescription(desc);
    a.setIpAddress(ip);
    a.setSubnetMask(mask);
    return a;
  }

  static String mask(int prefix)
  {
    long m = prefix == 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
    return (m >> 24) + "." + ((m >> 16) & 255) + "." + ((m >> 8) & 255) + "." + (m & 255);
  }

  private static String mac(byte[] b)
  {
    if (b == null) return "";
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(s.length() == 0 ? "" : "-").append(String.format("%02X", x));
    return s.toString();
  }
}
