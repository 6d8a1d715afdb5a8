// Stand-in for the host framework: the value of a tag that only marks (it has no data).
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BMarker
  extends BSimple
  implements BIDataValue
{
  public static final BMarker MARKER = new BMarker();
  public static final BMarker DEFAULT = MARKER;

  private BMarker() {}

  public String encodeToString() { return "marker"; }
  /** A marker shows as "M" (the tag views leave its value out). */
  public String toString(Context cx) { return "M"; }
  public BObject decodeFromString(String s) { return MARKER; }
  public boolean equals(Object o) { return o instanceof BMarker; }
  public int hashCode() { return 1; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMarker.class);
}
