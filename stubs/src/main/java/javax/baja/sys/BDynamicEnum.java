// Stand-in for the host framework: an enumeration value whose range travels with it.
package javax.baja.sys;

import java.io.IOException;

public final class BDynamicEnum
  extends BEnum
{
  public static BDynamicEnum make(int ordinal) { return make(ordinal, BEnumRange.DEFAULT); }

  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range == null ? BEnumRange.DEFAULT : range); }

  public static BDynamicEnum make(BEnum e) { return e instanceof BDynamicEnum ? (BDynamicEnum)e : make(e.getOrdinal(), e.getRange()); }

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = range;
  }

  public int getOrdinal() { return ordinal; }
  public BEnumRange getRange() { return range; }
  public String getTag() { return range.getTag(ordinal); }

  /** The ordinal, followed by '@' and the range where it has one. */
  public String encodeToString() throws IOException
  {
    return range.isNull() ? String.valueOf(ordinal) : ordinal + "@" + range.encodeToString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    s = s.trim();
    int at = s.indexOf('@');
    BEnumRange r = at < 0 ? BEnumRange.DEFAULT : (BEnumRange)BEnumRange.DEFAULT.decodeFromString(s.substring(at + 1));
    String o = at < 0 ? s : s.substring(0, at);
    try { return make(Integer.parseInt(o), r); }
    catch (NumberFormatException e)
    {
      if (r.isTag(o)) return make(r.tagToOrdinal(o), r);
      throw new IOException("Invalid enum: " + s);
    }
  }

  public boolean equals(Object o) { return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range); }
  public int hashCode() { return ordinal; }

  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;
}
