// Stand-in for the host framework: a record of a point's value with its status; the value is the
// "value" property of each kind of trend record.
package javax.baja.history;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BTrendRecord
  extends BHistoryRecord
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public Property getValueProperty() { return getProperty("value"); }
  public BValue getValueValue() { return get(getValueProperty()); }

  /** Stamps the record with the time, value and status; returns it. */
  public BTrendRecord set(BAbsTime time, BValue value, BStatus status)
  {
    setTimestamp(time);
    set(getValueProperty(), value);
    setStatus(status);
    return this;
  }

  public String toString() { return getTimestamp().encodeToString() + " " + getValueValue() + " " + getStatus(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTrendRecord.class);
}
