// Stand-in for the host framework: a float simple.
package javax.baja.sys;

public final class BFloat
  extends BNumber
{
  public static BFloat make(float v) { return v == 0 ? DEFAULT : new BFloat(v); }

  public static BFloat make(String s) { return make(Float.parseFloat(s.trim())); }

  /** Equal values, NaN equal to NaN. */
  public static boolean equals(float a, float b) { return Float.compare(a, b) == 0 || a == b; }

  private BFloat(float v) { this.v = v; }

  public float getFloat() { return v; }
  public double getDouble() { return v; }

  public String encodeToString() throws java.io.IOException { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public static final BFloat DEFAULT = new BFloat(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float v;
}
