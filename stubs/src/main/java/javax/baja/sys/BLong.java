// Stand-in for the host framework: a long simple.
package javax.baja.sys;

public final class BLong
  extends BNumber
{
  public static BLong make(long v) { return v == 0 ? DEFAULT : new BLong(v); }

  public static BLong make(String s) { return make(Long.parseLong(s.trim())); }

  private BLong(long v) { this.v = v; }

  public long getLong() { return v; }
  public double getDouble() { return v; }

  public String encodeToString() { return String.valueOf(v); }
  public BObject decodeFromString(String s) { return make(s); }

  public static final BLong DEFAULT = new BLong(0);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long v;
}
