// Stand-in for the host framework: the session with the platform daemon of this machine.
package com.tridium.platform.daemon;

/**
 * It is always there: the stand-in daemon runs in this process.
 */
public final class LocalSessionUtil
{
  public static boolean localDaemonIsAvailable() { return true; }

  public static BDaemonSession getLocalSession() { return BDaemonSession.make(BDaemonSession.LOCAL_HOST, 3011, false, null); }

  private LocalSessionUtil() {}
}
