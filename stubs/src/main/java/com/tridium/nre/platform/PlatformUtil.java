// Stand-in for the host framework: facts about the platform the host runs on.
package com.tridium.nre.platform;

public final class PlatformUtil
{
  /** Whether the host runs on one of the vendor's own controllers: never here. */
  public static boolean isTridiumPlatform() { return false; }

  private PlatformUtil() {}
}
