// Stand-in for the host framework: the NTP platform service of a QNX host.
package com.tridium.platform.qnx;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.posix.BNtpPlatformServicePosix;

public class BNtpPlatformServiceQnx
  extends BNtpPlatformServicePosix
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceQnx.class);
}
