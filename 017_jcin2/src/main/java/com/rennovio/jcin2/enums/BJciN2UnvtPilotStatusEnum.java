/*
 * Defines a closed set of pilot status values, each a shared instance tied to a fixed ordinal and
 * tag from the annotation's range, with nullStatus at 255 as the default. Callers get instances
 * through the two make lookups, by ordinal or by tag, and both reach the range through the auto
 * constant. The int constants let switch statements and comparisons work on raw ordinals, and the
 * instances are built from those same numbers.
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
Unitary Pilot Status Appears Range
 */
@NiagaraEnum(
  range = {
    @Range(value = "auto", ordinal = 0),
    @Range(value = "position", ordinal = 1),
    @Range(value = "unused2", ordinal = 2),
    @Range(value = "unused3", ordinal = 3),
    @Range(value = "open", ordinal = 4),
    @Range(value = "close", ordinal = 5),
    @Range(value = "minimum", ordinal = 6),
    @Range(value = "maximum", ordinal = 7),
    @Range(value = "retain", ordinal = 8),
    @Range(value = "nullStatus", ordinal = 255)
  },
  defaultValue = "nullStatus"
)
public final class BJciN2UnvtPilotStatusEnum extends BFrozenEnum {
// Each int must equal the ordinal given for the same tag in the annotation, because the instances
// below are built from these numbers while lookups go through the annotation's range; for example
// OPEN is 4 both here and for the tag open, and 2 and 3 are defined so those ordinals also have
// instances.
public static final int AUTO = 0;
public static final int POSITION = 1;
public static final int UNUSED_2 = 2;
public static final int UNUSED_3 = 3;
public static final int OPEN = 4;
public static final int CLOSE = 5;
public static final int MINIMUM = 6;
public static final int MAXIMUM = 7;
public static final int RETAIN = 8;
public static final int NULL_STATUS = 255;


/**
 * Static factory method.
 */
public static BJciN2UnvtPilotStatusEnum make(int ordinal)
{
  return (BJciN2UnvtPilotStatusEnum)auto.getRange().get(ordinal, false);
}

public static BJciN2UnvtPilotStatusEnum make(String tag)
{
  return (BJciN2UnvtPilotStatusEnum)auto.getRange().get(tag);
}


  // Private, and the class is final, so the constants below are the only instances and values can
  // be compared by identity.
  private BJciN2UnvtPilotStatusEnum(int ordinal)
  {
    super(ordinal);
  }


public static final BJciN2UnvtPilotStatusEnum auto = new BJciN2UnvtPilotStatusEnum(AUTO);
public static final BJciN2UnvtPilotStatusEnum position = new BJciN2UnvtPilotStatusEnum(POSITION);
public static final BJciN2UnvtPilotStatusEnum unused2 = new BJciN2UnvtPilotStatusEnum(UNUSED_2);
public static final BJciN2UnvtPilotStatusEnum unused3 = new BJciN2UnvtPilotStatusEnum(UNUSED_3);
public static final BJciN2UnvtPilotStatusEnum open = new BJciN2UnvtPilotStatusEnum(OPEN);
public static final BJciN2UnvtPilotStatusEnum close = new BJciN2UnvtPilotStatusEnum(CLOSE);
public static final BJciN2UnvtPilotStatusEnum minimum = new BJciN2UnvtPilotStatusEnum(MINIMUM);
public static final BJciN2UnvtPilotStatusEnum maximum = new BJciN2UnvtPilotStatusEnum(MAXIMUM);
public static final BJciN2UnvtPilotStatusEnum retain = new BJciN2UnvtPilotStatusEnum(RETAIN);
public static final BJciN2UnvtPilotStatusEnum nullStatus = new BJciN2UnvtPilotStatusEnum(NULL_STATUS);

// Must stay below nullStatus: static fields initialize in order, so placing it above would leave
// it null.
public static final BJciN2UnvtPilotStatusEnum DEFAULT = nullStatus;

/**
 * @return the Type for this instance.
 */
@Override
public Type getType() { return TYPE; }

public static final Type TYPE = Sys.loadType(BJciN2UnvtPilotStatusEnum.class);

}
