package com.norderio.analytics.chart.ux;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.BCombination;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "value",
    type = "BFrozenEnum",
    defaultValue = "BCombination.DEFAULT"
  ),
  @NiagaraProperty(
    name = "selected",
    type = "boolean",
    defaultValue = "false"
  )
})
public class BOptionalParam
  extends BComponent
{
  public static BOptionalParam make(final BFrozenEnum value, final boolean selected){
    final BOptionalParam optionalParam = new BOptionalParam();
    optionalParam.setSelected(selected);
    optionalParam.setValue(value);
    return optionalParam;
  }


//region Property "value"

  /**
   * Slot for the {@code value} property.
   * @see #getValue
   * @see #setValue
   */
  @Generated 
  public static final Property value = newProperty(0, BCombination.DEFAULT, null);

  /**
   * Get the {@code value} property.
   * @see #value
   */
  @Generated 
  public BFrozenEnum getValue() { return (BFrozenEnum)get(value); }

  /**
   * Set the {@code value} property.
   * @see #value
   */
  @Generated 
  public void setValue(BFrozenEnum v) { set(value, v, null); }

//endregion Property "value"

//region Property "selected"

  /**
   * Slot for the {@code selected} property.
   * @see #getSelected
   * @see #setSelected
   */
  @Generated 
  public static final Property selected = newProperty(0, false, null);

  /**
   * Get the {@code selected} property.
   * @see #selected
   */
  @Generated 
  public boolean getSelected() { return getBoolean(selected); }

  /**
   * Set the {@code selected} property.
   * @see #selected
   */
  @Generated 
  public void setSelected(boolean v) { setBoolean(selected, v, null); }

//endregion Property "selected"

//region Type

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BOptionalParam.class);

//endregion Type


}
