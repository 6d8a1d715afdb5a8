/*
 * Converts a hexadecimal string into a byte array, with two characters per byte.
 */
package com.tridium.mbus.utils;

public final class MbusStringConvertor
{
  private MbusStringConvertor()
  {

  }

  public static byte[] calc(String inputString)
  {
    int stringLength = inputString.length();

    // Input must have even length, because each step reads characters i and i+1.
    byte[] output = new byte[stringLength / 2];
    int outputIndex = 0;

    String stringHold = "";
    for (int i = 0; i < stringLength; i += 2)
    {
      stringHold = inputString.substring(i, i + 2);
      int hold = Integer.parseInt(stringHold, 16);

      // Values 0x80 to 0xFF go to the signed byte range, e.g. "FF" parses to 255, giving 255 - 256
      // = -1.
      if (hold < 0x80)
      {
        output[outputIndex] = (byte)hold;
      }
      else
      {
        output[outputIndex] = (byte)(hold - 256);
      }
      ++outputIndex;
    }
    return output;
  }
}
