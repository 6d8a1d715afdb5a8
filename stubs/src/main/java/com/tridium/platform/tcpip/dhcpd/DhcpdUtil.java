// Stand-in for the host framework: the DHCP server of a platform.
package com.tridium.platform.tcpip.dhcpd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

import com.tridium.platform.daemon.BDaemonSession;

/**
 * Whether it has one, its leases (the stand-in daemon reads them from ~dhcpd/leases.xml of the
 * host: <leases><lease .../></leases>) and the checks of an adapter's server settings.
 */
public final class DhcpdUtil
{
  public static final FilePath LEASES = new FilePath("~dhcpd/leases.xml");

  public static boolean supportsDhcpd(BDaemonSession session) { return session.getHostProperties().supportsServlet("dhcpd"); }

  /** The leases, only the active ones and only those of Niagara hosts (with a host id) when asked. */
  public static List<DhcpdLeaseSettings> getDhcpdLeases(BDaemonSession session, boolean activeOnly, boolean niagaraOnly) throws Exception
  {
    List<DhcpdLeaseSettings> list = new ArrayList<>();
    BIFile f = session.getFileSpace().findFile(LEASES);
    if (f == null) return list;
    XElem root;
    try (InputStream in = f.getInputStream()) { root = XParser.make(in).parse(); }
    for (XElem e : root.elems("lease"))
    {
      DhcpdLeaseSettings l = new DhcpdLeaseSettings(e);
      if (activeOnly && !l.isActive()) continue;
      if (niagaraOnly && l.getHostId().isEmpty()) continue;
      list.add(l);
    }
    return list;
  }

  /**
   * Checks an adapter's server settings against its address and mask; the exception's message is
   * the lexicon key of the fault (TcpIpAdapterEditorDhcpdError.*).
   */
  public static void validateDhcpdAdapterSettings(BDhcpdAdapterSettings s, String adapterIp, String adapterMask, int minRange, int maxRange)
    throws Exception
  {
    if (!s.getIsDhcpdIpv4Enabled()) return;
    long subnet = parse(s.getSubnet(), "invalidSubnet");
    long mask = parse(s.getSubnetMask(), "invalidNetmask");
    long start = parse(s.getStartClientAddress(), "invalidRangeStart");
    if (s.getRange() < minRange) throw error("rangeTooSmall");
    if (s.getRange() > maxRange) throw error("rangeTooBig");
    if ((subnet & mask) != subnet) throw error("invalidSubnet");
    if ((start & mask) != subnet || ((start + s.getRange() - 1) & mask) != subnet) throw error("rangeOutsideSubnet");
    long ip = parse(adapterIp, "invalidAdapterAddress");
    if ((ip & mask) != subnet || (parse(adapterMask, "invalidAdapterAddress") != mask)) throw error("adapterNotInSubnet");
    if (ip >= start && ip < start + s.getRange()) throw error("adapterInRange");
  }

  private static long parse(String ip, String fault) throws Exception
  {
    String[] p = ip == null ? new String[0] : ip.trim().split("\\.");
    if (p.length != 4) throw error(fault);
    long v = 0;
    for (String x : p)
    {
      int b;
      try { b = Integer.parseInt(x); }
      catch (NumberFormatException e) { throw error(fault); }
      if (b < 0 || b > 255) throw error(fault);
      v = (v << 8) | b;
    }
    return v;
  }

  private static Exception error(String key) { return new Exception("TcpIpAdapterEditorDhcpdError." + key); }

  private DhcpdUtil() {}
}
