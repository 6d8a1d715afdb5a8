// Stand-in for the host framework: the system platform service of a QNX host.
package com.tridium.platform.qnx;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.BSystemPlatformService;

public class BSystemPlatformServiceQnx
  extends BSystemPlatformService
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSystemPlatformServiceQnx.class);
}
