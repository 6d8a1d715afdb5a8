// Stand-in for the host framework: the interval at which a history collects, or irregular (on
// change of value).
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCollectionInterval
  extends BSimple
{
  public static final BCollectionInterval IRREGULAR = new BCollectionInterval(BRelTime.DEFAULT);
  public static final BCollectionInterval DEFAULT = IRREGULAR;

  public static BCollectionInterval make(BRelTime interval) { return interval.getMillis() <= 0 ? IRREGULAR : new BCollectionInterval(interval); }

  private BCollectionInterval(BRelTime interval) { this.interval = interval; }

  public boolean isIrregular() { return interval.getMillis() <= 0; }
  public BRelTime getInterval() { return interval; }

  public String encodeToString() { return isIrregular() ? "irregular" : String.valueOf(interval.getMillis()); }
  public BObject decodeFromString(String s) { return s.trim().equals("irregular") ? IRREGULAR : make(BRelTime.make(Long.parseLong(s.trim()))); }
  public boolean equals(Object o) { return o instanceof BCollectionInterval && ((BCollectionInterval)o).interval.getMillis() == interval.getMillis(); }
  public int hashCode() { return Long.hashCode(interval.getMillis()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCollectionInterval.class);

  private final BRelTime interval;
}
