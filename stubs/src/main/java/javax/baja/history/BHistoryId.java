// Stand-in for the host framework: the id of a history, "/deviceName/historyName".
package javax.baja.history;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHistoryId
  extends BSimple
  implements BIDataValue
{
  public static final BHistoryId NULL = new BHistoryId("", "");
  public static final BHistoryId DEFAULT = NULL;

  public static BHistoryId make(String deviceName, String historyName)
  {
    return deviceName.isEmpty() && historyName.isEmpty() ? NULL : new BHistoryId(deviceName, historyName);
  }

  /** The id of "/device/name" (a leading '/' is optional). */
  public static BHistoryId make(String id)
  {
    String s = id.startsWith("/") ? id.substring(1) : id;
    int slash = s.indexOf('/');
    return slash < 0 ? make("", s) : make(s.substring(0, slash), s.substring(slash + 1));
  }

  private BHistoryId(String deviceName, String historyName)
  {
    this.deviceName = deviceName;
    this.historyName = historyName;
  }

  public String getDeviceName() { return deviceName; }
  public String getHistoryName() { return historyName; }
  public boolean isNull() { return this == NULL || (deviceName.isEmpty() && historyName.isEmpty()); }
  /** True when the id names both a device and a history. */
  public boolean isValid() { return !deviceName.isEmpty() && !historyName.isEmpty(); }

  public String encodeToString() { return isNull() ? "" : "/" + deviceName + "/" + historyName; }
  public BObject decodeFromString(String s) { return s.trim().isEmpty() ? NULL : make(s.trim()); }
  public String toString(Context cx) { return encodeToString(); }
  public String toString() { return encodeToString(); }
  public boolean equals(Object o) { return o instanceof BHistoryId && ((BHistoryId)o).encodeToString().equals(encodeToString()); }
  public int hashCode() { return encodeToString().hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryId.class);

  private final String deviceName;
  private final String historyName;
}
