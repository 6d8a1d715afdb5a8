// Stand-in for the host framework: fox constants. Remote stations run in this process, so the
// address other stations reach this one at is the loopback address.
package com.tridium.fox.session;

public final class Fox
{
  public static String hostAddress = "127.0.0.1";

  private Fox() {}
}
