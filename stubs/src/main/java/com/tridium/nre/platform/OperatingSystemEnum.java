// Stand-in for the host framework: the operating systems the host runs on.
package com.tridium.nre.platform;

public enum OperatingSystemEnum
{
  windows, linux, qnx, mac, other;

  /** The operating system the host runs on: the one -Dniagara.os names, else this machine's. */
  public static OperatingSystemEnum current()
  {
    String os = System.getProperty("niagara.os", System.getProperty("os.name", "")).toLowerCase();
    if (os.contains("win")) return windows;
    if (os.contains("linux")) return linux;
    if (os.contains("qnx")) return qnx;
    if (os.contains("mac")) return mac;
    return other;
  }

  public static boolean isOS(OperatingSystemEnum os) { return current() == os; }
}
