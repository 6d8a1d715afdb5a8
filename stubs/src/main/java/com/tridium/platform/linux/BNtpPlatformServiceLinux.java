// Stand-in for the host framework: the NTP platform service of a Linux host.
package com.tridium.platform.linux;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.posix.BNtpPlatformServicePosix;

public class BNtpPlatformServiceLinux
  extends BNtpPlatformServicePosix
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceLinux.class);
}
