package javax.bajax.analytics.data;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The start and end times of a time range, the format to show them in and the current time.
 */
@NiagaraType
@NiagaraProperties({
  // The Property fields below must keep the names, types, defaults and flags declared here.
  @NiagaraProperty(name = "startTime", type = "BAbsTime", defaultValue = "BAbsTime.NULL"),
  @NiagaraProperty(name = "endTime", type = "BAbsTime", defaultValue = "BAbsTime.NULL"),
  @NiagaraProperty(name = "format", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "current", type = "long", defaultValue = "0")
})
public class BAbsStartEndTime
  extends BStruct
{
  // Start and end default to BAbsTime.NULL, so a new struct has no range until both are set.
  public static final Property startTime = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getStartTime() { return (BAbsTime)get(startTime); }
  public void setStartTime(BAbsTime v) { set(startTime, v, null); }

  public static final Property endTime = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getEndTime() { return (BAbsTime)get(endTime); }
  public void setEndTime(BAbsTime v) { set(endTime, v, null); }

  public static final Property format = newProperty(0, "", null);
  public String getFormat() { return getString(format); }
  public void setFormat(String v) { setString(format, v, null); }

  public static final Property current = newProperty(0, 0L, null);
  public long getCurrent() { return getLong(current); }
  public void setCurrent(long v) { setLong(current, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbsStartEndTime.class);
}
