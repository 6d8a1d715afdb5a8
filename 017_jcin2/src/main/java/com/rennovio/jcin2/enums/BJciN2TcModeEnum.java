/*
 * Frozen Niagara enum of four controller modes: night 0, standby 1, comfort 2 and off 3. Each is
 * one shared instance, mirrored by an int constant. make converts an ordinal or tag to that
 * instance. The default is off, the last ordinal.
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
  @Range(value = "night", ordinal = 0),
  @Range(value = "standby", ordinal = 1),
  @Range(value = "comfort", ordinal = 2),
  @Range(value = "off", ordinal = 3)
},
    defaultValue = "off"
)
public final class BJciN2TcModeEnum extends BFrozenEnum {

  // These ints must equal the explicit annotation ordinals. OFF is 3 here, not 0.
  public static final int NIGHT = 0;
  public static final int STANDBY = 1;
  public static final int COMFORT = 2;
  public static final int OFF = 3;

  public static final BJciN2TcModeEnum night = new BJciN2TcModeEnum(NIGHT);
  public static final BJciN2TcModeEnum standby = new BJciN2TcModeEnum(STANDBY);
  public static final BJciN2TcModeEnum comfort = new BJciN2TcModeEnum(COMFORT);
  public static final BJciN2TcModeEnum off = new BJciN2TcModeEnum(OFF);

  // Reaches the shared range through night although the default is off. Every instance has the
  // same range, so make(3) returns off.
  public static BJciN2TcModeEnum make(int ordinal) {
    return (BJciN2TcModeEnum) night.getRange().get(ordinal, false);
  }

  public static BJciN2TcModeEnum make(String tag) {
    return (BJciN2TcModeEnum) night.getRange().get(tag);
  }

  private BJciN2TcModeEnum(int ordinal) {
    super(ordinal);
  }

  // Declared after off because static fields initialise in text order. Earlier, it would be null.
  public static final BJciN2TcModeEnum DEFAULT = off;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2TcModeEnum.class);

}
