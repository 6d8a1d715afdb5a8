// Stand-in for the host framework: the physical dimension of a unit, as exponents of the seven SI
// base units, encoded as "(m2)(kg)(s-2)".
package javax.baja.units;

import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDimension
  extends BSimple
{
  static final String[] BASES = { "m", "kg", "s", "A", "K", "mol", "cd" };

  public static final BDimension NULL = new BDimension(new int[7]);
  public static final BDimension DEFAULT = NULL;

  public static BDimension make(int meter, int kilogram, int second, int ampere, int kelvin, int mole, int candela)
  {
    return new BDimension(new int[] { meter, kilogram, second, ampere, kelvin, mole, candela });
  }

  private BDimension(int[] exp) { this.exp = exp; }

  public boolean isNull() { return Arrays.equals(exp, NULL.exp); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 7; i++)
      if (exp[i] != 0) sb.append('(').append(BASES[i]).append(exp[i] == 1 ? "" : String.valueOf(exp[i])).append(')');
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    int[] e = new int[7];
    String rest = s.trim();
    Matcher m = TERM.matcher(rest);
    int at = 0;
    while (m.find())
    {
      if (m.start() != at) throw new IOException("Invalid dimension: " + s);
      int i = Arrays.asList(BASES).indexOf(m.group(1));
      if (i < 0) throw new IOException("Invalid dimension: " + s);
      e[i] += m.group(2).isEmpty() ? 1 : Integer.parseInt(m.group(2));
      at = m.end();
    }
    if (at != rest.length()) throw new IOException("Invalid dimension: " + s);
    return new BDimension(e);
  }

  public boolean equals(Object o) { return o instanceof BDimension && Arrays.equals(((BDimension)o).exp, exp); }
  public int hashCode() { return Arrays.hashCode(exp); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDimension.class);

  private static final Pattern TERM = Pattern.compile("\\(([A-Za-z]+)(-?\\d*)\\)");
  private final int[] exp;
}
