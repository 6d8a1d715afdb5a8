/*
 * Frozen Niagara enum of five fan settings: auto 0, on 1, low 2, medium 3 and high 4. Each is one
 * shared instance, mirrored by an int constant. make converts an ordinal or tag to that instance,
 * and auto is the default.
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
  @Range(value = "auto", ordinal = 0),
  @Range(value = "on", ordinal = 1),
  @Range(value = "low", ordinal = 2),
  @Range(value = "medium", ordinal = 3),
  @Range(value = "high", ordinal = 4)
},
    defaultValue = "auto"
)
public final class BJciN2TecFanEnum extends BFrozenEnum {

  // These ints must match the annotation ordinals. LOW is 2 here but 1 in
  // BJciN2OffLowMediumHighEnum, so the two enums' ordinals cannot be swapped.
  public static final int AUTO = 0;
  public static final int ON = 1;
  public static final int LOW = 2;
  public static final int MEDIUM = 3;
  public static final int HIGH = 4;

  public static final BJciN2TecFanEnum auto = new BJciN2TecFanEnum(AUTO);
  public static final BJciN2TecFanEnum on = new BJciN2TecFanEnum(ON);
  public static final BJciN2TecFanEnum low = new BJciN2TecFanEnum(LOW);
  public static final BJciN2TecFanEnum medium = new BJciN2TecFanEnum(MEDIUM);
  public static final BJciN2TecFanEnum high = new BJciN2TecFanEnum(HIGH);

  // Looks the ordinal up in the range shared by all instances, reached through auto, so make(4)
  // returns high.
  public static BJciN2TecFanEnum make(int ordinal) {
    return (BJciN2TecFanEnum) auto.getRange().get(ordinal, false);
  }

  // Tags match the annotation spelling, so "medium" gives ordinal 3.
  public static BJciN2TecFanEnum make(String tag) {
    return (BJciN2TecFanEnum) auto.getRange().get(tag);
  }

  private BJciN2TecFanEnum(int ordinal) {
    super(ordinal);
  }

  // Must stay below auto, because static fields initialise in text order.
  public static final BJciN2TecFanEnum DEFAULT = auto;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2TecFanEnum.class);

}
