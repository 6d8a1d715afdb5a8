package com.norderio.analytics.naming;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.norderio.analytics.history.BInterpolationTrendFlags;

/**
 * A status value of any simple, with the trend flags of the analytic value it came from.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "value", type = "BSimple", defaultValue = "BDouble.DEFAULT"),
  @NiagaraProperty(name = "trendFlags", type = "BInterpolationTrendFlags", defaultValue = "BInterpolationTrendFlags.DEFAULT")
})
public class BAnalyticTrendFlagValue
  extends BStatusValue
{
  // Because the value is any simple, one type can hold numbers, booleans, enums or text; the
  // default is a double.
  public static final Property value = newProperty(0, BDouble.DEFAULT, null);
  public BSimple getValue() { return (BSimple)get(value); }
  public void setValue(BSimple v) { set(value, v, null); }

  // DEFAULT has no bits set.
  public static final Property trendFlags = newProperty(0, BInterpolationTrendFlags.DEFAULT, null);
  public BInterpolationTrendFlags getTrendFlags() { return (BInterpolationTrendFlags)get(trendFlags); }
  public void setTrendFlags(BInterpolationTrendFlags v) { set(trendFlags, v, null); }

  // The flags are appended to the text only when they are not null; otherwise the text is the
  // value and the status.
  public String toString() { return getValue() + " " + getStatus() + (getTrendFlags().isNull() ? "" : " " + getTrendFlags()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticTrendFlagValue.class);
}
