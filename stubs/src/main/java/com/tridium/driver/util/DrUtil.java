// Stand-in for the host framework: small helpers of drivers.
package com.tridium.driver.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.Type;

public final class DrUtil
{
  /** The nearest ancestor of the object of the type, or null. */
  public static BComplex getParent(BComplex c, Type type)
  {
    BComplex p = c == null ? null : c.getParent();
    while (p != null && !p.getType().is(type)) p = p.getParent();
    return p;
  }

  /** Sleeps the milliseconds; an interrupt ends the wait early. */
  public static void wait(int millis)
  {
    try { Thread.sleep(millis); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }

  private DrUtil() {}
}
