// Stand-in for the host framework: the time servers of a host.
package com.tridium.platform.ntp;

import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * They are string values, one each (server0, server1...).
 */
public class BNtpServerVector
  extends BVector
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNtpServerVector.class);

  /** Makes the servers those given (blank ones left out), in order. */
  public void sync(String[] servers)
  {
    removeAll();
    int i = 0;
    for (String s : servers) if (!s.trim().isEmpty()) add("server" + i++, BString.make(s.trim()));
  }
}
