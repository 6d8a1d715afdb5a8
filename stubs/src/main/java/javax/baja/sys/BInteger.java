// Stand-in for the host framework: a int simple.
package javax.baja.sys;

public final class BInteger
  extends BNumber
{
  public static BInteger make(int v) { return v == 0 ? DEFAULT : new BInteger(v); }

  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }

  private BInteger(int v) { this.v = v; }

  public int getInt() { return v; }
  public double getDouble() { return v; }

  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public static final BInteger DEFAULT = new BInteger(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int v;
}
