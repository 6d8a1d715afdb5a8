// Stand-in for the host framework: the NTP platform service of a Windows host.
package com.tridium.platform.win32;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.ntp.BNtpPlatformService;

public class BNtpPlatformServiceWin32
  extends BNtpPlatformService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceWin32.class);
}
