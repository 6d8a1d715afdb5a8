package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An algorithm which returns a defined value constant.
 * This is a pure function of the input constant.
 */
@NiagaraType
@NiagaraProperty(
  name = "value",
  type = "BStatusString",
  defaultValue = "new BStatusString()",
  flags = Flags.SUMMARY
)
public class BStringConstantBlock
    extends BConstantBlock
{

//region Property "value"

  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  @Generated
  public static final Property value = newProperty(Flags.SUMMARY, new BStatusString(), null);

  /**
   * Get the {@code value} property.
   * @see #value
   */
  @Generated
  public BStatusString getValue()
  {
    return (BStatusString) get(value);
  }

  /**
   * Set the {@code value} property.
   * @see #value
   */
  @Generated
  public void setValue(BStatusString v)
  {
    set(value, v, null);
  }

//endregion Property "value"

//region Type

  @Override
  @Generated
  @SuppressWarnings("unchecked")
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BStringConstantBlock.class);

//endregion Type

  @Override
  protected BStatusValue getVal()
  {
    return getValue();
  }

  @Override
  protected void setVal(BStatusValue val)
  {
    setValue((BStatusString) val);
  }

}
