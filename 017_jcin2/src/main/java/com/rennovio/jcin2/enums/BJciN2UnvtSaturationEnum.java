/*
 * Defines the saturation states normal, low and high with ordinals 0 to 2, plus nullSaturation at
 * 255, which is the default. The make methods resolve an ordinal or tag to one of the four shared
 * instances through the range reached from normal; for example make("high") and make(2) give the
 * same instance, high.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/*
Unitary Saturation Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "normal", ordinal = 0),
    @Range(value = "low", ordinal = 1),
    @Range(value = "high", ordinal = 2),
    @Range(value = "nullSaturation", ordinal = 255)
  },
  defaultValue = "nullSaturation"
)
public final class BJciN2UnvtSaturationEnum extends BFrozenEnum {
// These ordinals leave 3 to 254 unassigned, and each must match its tag's ordinal in the
// annotation.
public static final int NORMAL = 0;
public static final int LOW = 1;
public static final int HIGH = 2;
public static final int NULL_SATURATION = 255;


/**
 * Static factory method.
 */
public static BJciN2UnvtSaturationEnum make(int ordinal)
{
  return (BJciN2UnvtSaturationEnum)normal.getRange().get(ordinal, false);
}

public static BJciN2UnvtSaturationEnum make(String tag)
{
  return (BJciN2UnvtSaturationEnum)normal.getRange().get(tag);
}


  private BJciN2UnvtSaturationEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciN2UnvtSaturationEnum normal = new BJciN2UnvtSaturationEnum(NORMAL);
public static final BJciN2UnvtSaturationEnum low = new BJciN2UnvtSaturationEnum(LOW);
public static final BJciN2UnvtSaturationEnum high = new BJciN2UnvtSaturationEnum(HIGH);
public static final BJciN2UnvtSaturationEnum nullSaturation = new BJciN2UnvtSaturationEnum(NULL_SATURATION);

// Refers to the instance declared above it, so it is set once that field is initialized.
public static final BJciN2UnvtSaturationEnum DEFAULT = nullSaturation;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciN2UnvtSaturationEnum.class);

}
