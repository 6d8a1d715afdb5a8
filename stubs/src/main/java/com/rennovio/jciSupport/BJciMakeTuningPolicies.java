// Stand-in for the absent jciSupport module: makes the driver's tuning policies by kind: 0 to 5 the
// BACnet ones (persisted slow, normal, fast, network, network peer, TEC supervisor online), which
// keep the default write times here, and 6 the N2 slave policy (writes at most every minute, at
// least every 10 minutes).
package com.rennovio.jciSupport;

import javax.baja.driver.point.BTuningPolicy;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;

public final class BJciMakeTuningPolicies
{
  private BJciMakeTuningPolicies() {}

  /** A new policy of the kind, or null for an unknown kind. */
  public static BComponent makePolicy(int kind)
  {
    if (kind < 0 || kind > N2_SLAVE) return null;
    BTuningPolicy tp = new BTuningPolicy();
    if (kind == N2_SLAVE)
    {
      tp.setMinWriteTime(BRelTime.makeMinutes(1));
      tp.setMaxWriteTime(BRelTime.makeMinutes(10));
    }
    return tp;
  }

  /** True when the policy has the write times of the template of that kind. */
  public static boolean equalN2Policy(BTuningPolicy tp, int kind, BComponent template)
  {
    BTuningPolicy t = (BTuningPolicy)(template != null ? template : makePolicy(kind));
    return t != null && tp.getMinWriteTime().equals(t.getMinWriteTime()) && tp.getMaxWriteTime().equals(t.getMaxWriteTime());
  }

  private static final int N2_SLAVE = 6;
}
