/*
 * Frozen Niagara enum of a four-step level, with ordinals rising with the level: off 0, low 1,
 * medium 2, high 3. Each step is one shared instance, mirrored by an int constant. make converts
 * an ordinal or tag to that instance, and off is the default.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
  @Range(value = "off", ordinal = 0),
  @Range(value = "low", ordinal = 1),
  @Range(value = "medium", ordinal = 2),
  @Range(value = "high", ordinal = 3)
},
    defaultValue = "off"
)
public final class BJciN2OffLowMediumHighEnum extends BFrozenEnum {

  // These ints must match the annotation ordinals. Other enums here reuse the same names with
  // different numbers, for example OFF is 3 in BJciN2OnSlowFastOffEnum, so qualify them by class.
  public static final int OFF = 0;
  public static final int LOW = 1;
  public static final int MEDIUM = 2;
  public static final int HIGH = 3;

  public static final BJciN2OffLowMediumHighEnum off = new BJciN2OffLowMediumHighEnum(OFF);
  public static final BJciN2OffLowMediumHighEnum low = new BJciN2OffLowMediumHighEnum(LOW);
  public static final BJciN2OffLowMediumHighEnum medium = new BJciN2OffLowMediumHighEnum(MEDIUM);
  public static final BJciN2OffLowMediumHighEnum high = new BJciN2OffLowMediumHighEnum(HIGH);

  // Uses the range shared by every instance, reached through off, so make(1) returns low.
  public static BJciN2OffLowMediumHighEnum make(int ordinal) {
    return (BJciN2OffLowMediumHighEnum) off.getRange().get(ordinal, false);
  }

  public static BJciN2OffLowMediumHighEnum make(String tag) {
    return (BJciN2OffLowMediumHighEnum) off.getRange().get(tag);
  }

  private BJciN2OffLowMediumHighEnum(int ordinal) {
    super(ordinal);
  }

  // Must stay below off, because static fields initialise in text order.
  public static final BJciN2OffLowMediumHighEnum DEFAULT = off;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OffLowMediumHighEnum.class);

}
