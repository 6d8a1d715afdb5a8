// Stand-in for the host framework: a boolean simple.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BBoolean
  extends BSimple
  implements BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;

  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }

  public static BBoolean make(String s) { return make(Boolean.parseBoolean(s.trim())); }

  private BBoolean(boolean b) { this.b = b; }

  public boolean getBoolean() { return b; }

  public String encodeToString() { return String.valueOf(b); }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString(Context cx)
  {
    String text = cx == null ? null : (String)facetString(cx, b ? BFacets.TRUE_TEXT : BFacets.FALSE_TEXT);
    return text == null ? String.valueOf(b) : text;
  }

  private static Object facetString(Context cx, String key)
  {
    BObject f = cx.getFacet(key);
    return f == null ? null : f.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean b;
}
