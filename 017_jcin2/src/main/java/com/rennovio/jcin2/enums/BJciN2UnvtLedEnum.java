/*
 * Defines six Niagara frozen-enum LED states: occupied, unoccupied, bypass, standby and alarm at
 * ordinals 0 to 4, and nullLed at 255, which is also the default. The @Range list binds each tag
 * to its int constant. The make factories resolve an ordinal or a tag through the range shared by
 * all instances.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range =
    {
        @Range(value = "occupied", ordinal = BJciN2UnvtLedEnum.OCCUPIED),
        @Range(value = "unoccupied", ordinal = BJciN2UnvtLedEnum.UNOCCUPIED),
        @Range(value = "bypass", ordinal = BJciN2UnvtLedEnum.BYPASS),
        @Range(value = "standby", ordinal = BJciN2UnvtLedEnum.STANDBY),
        @Range(value = "alarm", ordinal = BJciN2UnvtLedEnum.ALARM),
        @Range(value = "nullLed", ordinal = BJciN2UnvtLedEnum.NULL_LED),
    },
    defaultValue = "nullLed"
)
public final class BJciN2UnvtLedEnum
    extends BFrozenEnum
{
  // Ordinals
  public static final int OCCUPIED = 0;
  public static final int UNOCCUPIED = 1;
  public static final int BYPASS = 2;
  public static final int STANDBY = 3;
  public static final int ALARM = 4;
  // NULL_LED sits well apart from the others, so ordinals 5 through 254 have no declared value.
  // The default therefore carries ordinal 255 rather than 0, which is occupied.
  public static final int NULL_LED = 255;

  public static final BJciN2UnvtLedEnum occupied = new BJciN2UnvtLedEnum(OCCUPIED);
  public static final BJciN2UnvtLedEnum unoccupied = new BJciN2UnvtLedEnum(UNOCCUPIED);
  public static final BJciN2UnvtLedEnum bypass = new BJciN2UnvtLedEnum(BYPASS);
  public static final BJciN2UnvtLedEnum standby = new BJciN2UnvtLedEnum(STANDBY);
  public static final BJciN2UnvtLedEnum alarm = new BJciN2UnvtLedEnum(ALARM);
  public static final BJciN2UnvtLedEnum nullLed = new BJciN2UnvtLedEnum(NULL_LED);

  // Uses occupied only to reach the shared range. make(4) returns alarm and make(255) returns
  // nullLed.
  public static BJciN2UnvtLedEnum make(int ordinal)
  {
    return (BJciN2UnvtLedEnum) occupied.getRange().get(ordinal, false);
  }

  public static BJciN2UnvtLedEnum make(String tag)
  {
    return (BJciN2UnvtLedEnum) occupied.getRange().get(tag);
  }

  private BJciN2UnvtLedEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum defaults
////////////////////////////////////////////////////////////////
  public static final BJciN2UnvtLedEnum DEFAULT = nullLed;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2UnvtLedEnum.class);
}
