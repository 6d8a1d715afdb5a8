// Stand-in for the host framework: the NTP platform service of a NPSDK (embedded) host.
package com.tridium.platform.npsdk;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.posix.BNtpPlatformServicePosix;

public class BNtpPlatformServiceNpsdk
  extends BNtpPlatformServicePosix
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpPlatformServiceNpsdk.class);
}
