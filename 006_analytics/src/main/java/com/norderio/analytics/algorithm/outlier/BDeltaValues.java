package com.norderio.analytics.algorithm.outlier;

import javax.baja.history.BRolloverValue;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
{
    @NiagaraProperty
    (
        name = "HighLimit",
        type = "BRolloverValue",
        defaultValue = "new BRolloverValue()"
    ),
    @NiagaraProperty
    (
         name = "LowLimit",
        type = "BRolloverValue",
        defaultValue = "new BRolloverValue()"
    ),
})
public class BDeltaValues
    extends BComponent
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final Property HighLimit = newProperty(0, new BRolloverValue(), null);

  @Generated
  public BRolloverValue getHighLimit() {
    return (BRolloverValue)get(HighLimit);
  }

  @Generated
  public void setHighLimit(BRolloverValue v) {
    set(HighLimit, v, null);
  }

  @Generated
  public static final Property LowLimit = newProperty(0, new BRolloverValue(), null);

  @Generated
  public BRolloverValue getLowLimit() {
    return (BRolloverValue)get(LowLimit);
  }

  @Generated
  public void setLowLimit(BRolloverValue v) {
    set(LowLimit, v, null);
  }

  @Override
  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(com.norderio.analytics.algorithm.outlier.BDeltaValues.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/


  @Override
  public String toString(Context context)
  {
    StringBuilder buffer = new StringBuilder();
    if (getHighLimit().getUnspecified())
    {
      buffer.append(getHighLimit().getUnspecified());
    }
    else {
      buffer.append(getHighLimit().getValue());
    }
    buffer.append(';');
    if (getLowLimit().getUnspecified())
    {
      buffer.append(getLowLimit().getUnspecified());
    }
    else {
      buffer.append(getLowLimit().getValue());
    }
    return buffer.toString();
  }
}
