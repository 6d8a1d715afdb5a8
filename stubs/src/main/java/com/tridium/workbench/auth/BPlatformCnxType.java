// Stand-in for the host framework: the kind of connection to a platform; the connection handlers
// of it are registered as agents on this type.
package com.tridium.workbench.auth;

import javax.baja.sys.BSingleton;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPlatformCnxType
  extends BSingleton
{
  public static final BPlatformCnxType INSTANCE = new BPlatformCnxType();

  private BPlatformCnxType() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatformCnxType.class);
}
