// Stand-in for the host framework: how many records a history keeps (the oldest go first).
package javax.baja.history;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCapacity
  extends BSimple
{
  public static final BCapacity UNLIMITED = new BCapacity(-1);
  public static final BCapacity DEFAULT = new BCapacity(500);

  public static BCapacity makeByRecordCount(int maxRecords) { return maxRecords < 0 ? UNLIMITED : new BCapacity(maxRecords); }

  private BCapacity(int maxRecords) { this.maxRecords = maxRecords; }

  public boolean isUnlimited() { return maxRecords < 0; }
  public int getMaxRecords() { return maxRecords; }

  public String encodeToString() { return isUnlimited() ? "unlimited" : "records:" + maxRecords; }
  public BObject decodeFromString(String s) { return s.trim().equals("unlimited") ? UNLIMITED : makeByRecordCount(Integer.parseInt(s.trim().substring(s.indexOf(':') + 1))); }
  public boolean equals(Object o) { return o instanceof BCapacity && ((BCapacity)o).maxRecords == maxRecords; }
  public int hashCode() { return maxRecords; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCapacity.class);

  private final int maxRecords;
}
