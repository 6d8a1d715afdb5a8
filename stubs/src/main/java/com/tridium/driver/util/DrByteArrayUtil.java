// Stand-in for the host framework: byte array helpers of drivers.
package com.tridium.driver.util;

public final class DrByteArrayUtil
{
  /** The first len bytes as hex pairs separated by spaces. */
  public static String toString(byte[] bytes, int len)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len && i < bytes.length; i++)
    {
      if (i > 0) sb.append(' ');
      sb.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
    }
    return sb.toString();
  }

  private DrByteArrayUtil() {}
}
