package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty( 
  name="value", 
  type="BStatusNumeric", 
  defaultValue="new BStatusNumeric()", 
  flags=8 
)
public class BNumericConstantBlock
  extends BConstantBlock
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "value"

  /**
   * Slot for the <code>value</code> property.
   */
  @Generated
  public static final Property value = newProperty(8, new BStatusNumeric(), null);

  @Generated
  public BStatusNumeric getValue() { return (BStatusNumeric)get(value); }
  @Generated
  public void setValue(BStatusNumeric v) { set(value, v, null); }

  //endregion Property "value"

  /**
   * Type for this component.
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BNumericConstantBlock.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  protected BStatusValue getVal()
  {
    return getValue();
  }
  
  @Override
  protected void setVal(BStatusValue val)
  {
    setValue((BStatusNumeric)val);
  }
}
