package com.norderio.analytics.util;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A simple that is used only when hasValue is set.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "hasValue", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "value", type = "BSimple", defaultValue = "BString.DEFAULT")
})
public class BOptionalSimple
  extends BStruct
{
  // When false, the value property is kept but not used, and setting it back to true brings the
  // old value back.
  public static final Property hasValue = newProperty(0, false, null);
  public boolean getHasValue() { return getBoolean(hasValue); }
  public void setHasValue(boolean v) { setBoolean(hasValue, v, null); }

  // Any simple; a string until set.
  public static final Property value = newProperty(0, BString.DEFAULT, null);
  public BSimple getValue() { return (BSimple)get(value); }
  public void setValue(BSimple v) { set(value, v, null); }

  public BOptionalSimple() {}

  // Sets both properties. The value is stored even when hasValue is false.
  public BOptionalSimple(boolean hasValue, BSimple value)
  {
    setHasValue(hasValue);
    setValue(value);
  }

  // "-" stands for no value, whatever the value property holds.
  public String toString(Context cx) { return getHasValue() ? getValue().toString(cx) : "-"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionalSimple.class);
}
