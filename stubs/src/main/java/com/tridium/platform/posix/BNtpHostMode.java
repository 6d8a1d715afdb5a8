// Stand-in for the host framework: whether a host's NTP daemon also serves time to others.
package com.tridium.platform.posix;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNtpHostMode
  extends BFrozenEnum
{
  public static final int SERVER = 0;
  public static final int CLIENT = 1;

  public static final BNtpHostMode server = new BNtpHostMode(SERVER);
  public static final BNtpHostMode client = new BNtpHostMode(CLIENT);

  public static BNtpHostMode make(int ordinal) { return (BNtpHostMode)server.getRange().get(ordinal, false); }

  private BNtpHostMode(int ordinal) { super(ordinal); }

  public static final BNtpHostMode DEFAULT = server;
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpHostMode.class);
}
