package com.norderio.analytics.util;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A value (a struct or a simple) that is used only when hasValue is set.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "hasValue", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "value", type = "BValue", defaultValue = "new BStruct()")
})
public class BOptionalStruct
  extends BStruct
{
  // When false, the value property is kept but not used.
  public static final Property hasValue = newProperty(0, false, null);
  public boolean getHasValue() { return getBoolean(hasValue); }
  public void setHasValue(boolean v) { setBoolean(hasValue, v, null); }

  // Any value, a struct or a simple; an empty struct until set.
  public static final Property value = newProperty(0, new BStruct(), null);
  public BValue getValue() { return get(value); }
  public void setValue(BValue v) { set(value, v, null); }

  public BOptionalStruct() {}

  // Sets both properties. The value is stored even when hasValue is false, and toString then
  // ignores it.
  public BOptionalStruct(boolean hasValue, BValue value)
  {
    setHasValue(hasValue);
    setValue(value);
  }

  // "-" stands for no value; otherwise the value's own text is used.
  public String toString(Context cx) { return getHasValue() ? getValue().toString(cx) : "-"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionalStruct.class);
}
