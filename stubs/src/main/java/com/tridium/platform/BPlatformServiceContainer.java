// Stand-in for the host framework: the station's folder of platform services.
package com.tridium.platform;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.daemon.BHostProperties;
import com.tridium.platform.daemon.LocalSessionUtil;
import com.tridium.platform.linux.BNtpPlatformServiceLinux;
import com.tridium.platform.npsdk.BNtpPlatformServiceNpsdk;
import com.tridium.platform.ntp.BNtpPlatformService;
import com.tridium.platform.qnx.BNtpPlatformServiceQnx;
import com.tridium.platform.qnx.BSystemPlatformServiceQnx;
import com.tridium.platform.tcpip.BTcpIpPlatformService;
import com.tridium.platform.win32.BNtpPlatformServiceWin32;

/**
 * On start it adds those of this host that it lacks: the system, TCP/IP and NTP services of the
 * host's OS.
 */
public class BPlatformServiceContainer
  extends BAbstractService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformServiceContainer.class);

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public void serviceStarted() throws Exception
  {
    BHostProperties host = LocalSessionUtil.getLocalSession().getHostProperties();
    String os = host.getOsName().toLowerCase();
    boolean qnx = os.contains("qnx");
    ensure("SystemPlatformService", qnx ? new BSystemPlatformServiceQnx() : new BSystemPlatformService(), BSystemPlatformService.TYPE);
    ensure("TcpIpPlatformService", new BTcpIpPlatformService(), BTcpIpPlatformService.TYPE);
    BNtpPlatformService ntp = host.getIsNpsdk() ? new BNtpPlatformServiceNpsdk() : qnx ? new BNtpPlatformServiceQnx()
      : os.contains("win") ? new BNtpPlatformServiceWin32() : new BNtpPlatformServiceLinux();
    ensure("NtpPlatformService", ntp, BNtpPlatformService.TYPE);
  }

  private void ensure(String name, BPlatformService service, Type type)
  {
    for (BPlatformService s : getChildren(BPlatformService.class)) if (s.getType().is(type)) return;
    if (getProperty(name) != null) return;
    add(name, service, service.getSlotFlags());
  }
}
