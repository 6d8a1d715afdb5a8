package com.tridium.mbus.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hex and list text helpers of the M-Bus driver.
 */
public final class MbusTextUtil
{
  private MbusTextUtil()
  {
  }

  /**
   * The value of a hex digit: '0'-'9', 'A'-'F' or 'a'-'f'; a char of value 0 to 15 is already a
   * nibble and stands for itself.
   */
  public static int hexCharToInt(char c)
  {
    // A char below 16 is taken as an already decoded nibble, so (char)10 gives 10 rather than a
    // NumberFormatException, and '0' (48) still goes through Character.digit.
    if (c < 16) return c;
    int v = Character.digit(c, 16);
    if (v < 0) throw new NumberFormatException("Not a hex digit: '" + c + "'");
    return v;
  }

  /** The value in upper-case hex, padded with zeros to the given number of digits. */
  public static String intToHexString(int value, int digits)
  {
    // A negative value comes out in two's complement, so -1 is FFFFFFFF whatever the digit count;
    // a value longer than the digit count is never cut.
    StringBuilder s = new StringBuilder(Integer.toHexString(value).toUpperCase());
    while (s.length() < digits) s.insert(0, '0');
    return s.toString();
  }

  /** The text split at each separator, each piece trimmed; an empty text gives one empty piece. */
  public static String[] splitAndTrim(String text, char separator)
  {
    List<String> parts = new ArrayList<>();
    int start = 0;
    // The loop runs one past the end so the last piece is added too; "a,,b" gives "a", "" and "b".
    for (int i = 0; i <= text.length(); i++)
    {
      if (i == text.length() || text.charAt(i) == separator)
      {
        parts.add(text.substring(start, i).trim());
        start = i + 1;
      }
    }
    return parts.toArray(new String[0]);
  }
}
