// Stand-in for the host framework: a double simple.
package javax.baja.sys;

public final class BDouble
  extends BNumber
{
  public static BDouble make(double v) { return v == 0 ? DEFAULT : new BDouble(v); }

  public static BDouble make(String s) { return make(Double.parseDouble(s.trim())); }

  private BDouble(double v) { this.v = v; }

  public double getDouble() { return v; }

  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public static final BDouble DEFAULT = new BDouble(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double v;
}
