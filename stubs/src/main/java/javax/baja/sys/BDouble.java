// Stand-in for the host framework: a double simple.
package javax.baja.sys;

public final class BDouble
  extends BNumber
{
  public static BDouble make(double v) { return v == 0 ? DEFAULT : new BDouble(v); }

  public static BDouble make(String s) { return make(Double.parseDouble(s.trim())); }

  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }

  /** Whether two doubles are equal, NaN equal to NaN. */
  public static boolean equals(double a, double b) { return Double.compare(a, b) == 0 || a == b; }

  public String encodeToString() throws java.io.IOException { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public static final BDouble DEFAULT = new BDouble(0);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final BDouble NEGATIVE_INFINITY = new BDouble(Double.NEGATIVE_INFINITY);
  public static final BDouble NaN = new BDouble(Double.NaN);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
