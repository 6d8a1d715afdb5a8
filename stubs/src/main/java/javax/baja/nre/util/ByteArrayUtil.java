// Stand-in for the host framework: byte array helpers.
package javax.baja.nre.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ByteArrayUtil
{
  /** Two hex digits a byte, no separators. */
  public static String toHexString(byte[] b) { return toHexString(b, 0, b.length); }

  public static String toHexString(byte[] b, int off, int len)
  {
    StringBuilder sb = new StringBuilder(len * 2);
    for (int i = off; i < off + len; i++) sb.append(TextUtil.byteToHexString(b[i]));
    return sb.toString();
  }

  /** The bytes of hex text; spaces and a leading 0x are ignored. */
  /** Copies src into the start of dest. */
  public static void copy(byte[] src, byte[] dest) { System.arraycopy(src, 0, dest, 0, src.length); }

  public static byte[] hexStringToBytes(String s)
  {
    s = s.replace(" ", "");
    if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
    if (s.length() % 2 != 0) throw new IllegalArgumentException("Odd number of hex digits: " + s);
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
    return b;
  }

  /** Prints a hex dump to standard out: offset, 16 bytes in hex, then as text. */
  public static void hexDump(byte[] b, int off, int len)
  {
    PrintWriter out = new PrintWriter(System.out);
    hexDump(out, b, off, len);
    out.flush();
  }

  public static void hexDump(PrintWriter out, byte[] b, int off, int len)
  {
    for (int row = 0; row < len; row += 16)
    {
      StringBuilder hex = new StringBuilder(), text = new StringBuilder();
      for (int i = row; i < row + 16; i++)
      {
        if (i < len)
        {
          int v = b[off + i] & 0xff;
          hex.append(TextUtil.byteToHexString(v)).append(' ');
          text.append(v >= 0x20 && v < 0x7f ? (char)v : '.');
        }
        else hex.append("   ");
      }
      out.println(String.format("%04x: ", row) + hex + " " + text);
    }
  }

  private ByteArrayUtil() {}
}
