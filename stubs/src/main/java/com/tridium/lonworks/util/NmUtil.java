// Stand-in for the host framework: helpers of the LON network management code.
package com.tridium.lonworks.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.baja.lonworks.BLonNetwork;
import javax.baja.sys.BComplex;

public final class NmUtil
{
  private NmUtil() {}

  /** The time of day to the millisecond, for link traces. */
  public static String timeStamp() { return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()); }

  /** Sleeps (an int: Object has the final wait(long)); an interrupt ends the wait early and stays set. */
  public static void wait(int millis)
  {
    try { Thread.sleep(millis); }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }

  /** The LON network the component is in, or null. */
  public static BLonNetwork getLonNetwork(BComplex c)
  {
    while (c != null && !(c instanceof BLonNetwork)) c = c.getParent();
    return (BLonNetwork)c;
  }
}
