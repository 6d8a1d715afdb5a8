/*
 * Frozen Niagara enum of five modes: off 0, cool 1, heat 2, auto 3 and emergencyHeat 4. Each is
 * one shared instance, mirrored by an int constant. make converts an ordinal or tag to that
 * instance, and off is the default.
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
  @Range(value = "cool", ordinal = 1),
  @Range(value = "heat", ordinal = 2),
  @Range(value = "auto", ordinal = 3),
  @Range(value = "emergencyHeat", ordinal = 4)
},
    defaultValue = "off"
)
public final class BJciN2TecModeEnum extends BFrozenEnum {

  // These ints must match the annotation ordinals. AUTO is 3 here but 0 in BJciN2TecFanEnum, so
  // qualify the constant by its class.
  public static final int OFF = 0;
  public static final int COOL = 1;
  public static final int HEAT = 2;
  public static final int AUTO = 3;
  public static final int EMERGENCY_HEAT = 4;

  public static final BJciN2TecModeEnum off = new BJciN2TecModeEnum(OFF);
  public static final BJciN2TecModeEnum cool = new BJciN2TecModeEnum(COOL);
  public static final BJciN2TecModeEnum heat = new BJciN2TecModeEnum(HEAT);
  public static final BJciN2TecModeEnum auto = new BJciN2TecModeEnum(AUTO);
  public static final BJciN2TecModeEnum emergencyHeat = new BJciN2TecModeEnum(EMERGENCY_HEAT);

  // Uses the range shared by every instance, reached through off, so make(4) returns
  // emergencyHeat.
  public static BJciN2TecModeEnum make(int ordinal) {
    return (BJciN2TecModeEnum) off.getRange().get(ordinal, false);
  }

  // The tag must match the annotation spelling exactly, for example "emergencyHeat" for ordinal 4.
  public static BJciN2TecModeEnum make(String tag) {
    return (BJciN2TecModeEnum) off.getRange().get(tag);
  }

  private BJciN2TecModeEnum(int ordinal) {
    super(ordinal);
  }

  // Declared after off because static fields initialise in text order. Earlier, it would read
  // null.
  public static final BJciN2TecModeEnum DEFAULT = off;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2TecModeEnum.class);

}
