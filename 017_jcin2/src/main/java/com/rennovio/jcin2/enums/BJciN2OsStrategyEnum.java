/*
 * Frozen Niagara enum of four strategies: none 0, heating 1, cooling 2 and heatingCooling 3. Each
 * is one shared instance, mirrored by an int constant. make converts an ordinal or tag to that
 * instance, and none is the default.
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
  @Range(value = "none", ordinal = 0),
  @Range(value = "heating", ordinal = 1),
  @Range(value = "cooling", ordinal = 2),
  @Range(value = "heatingCooling", ordinal = 3)
},
    defaultValue = "none"
)
public final class BJciN2OsStrategyEnum extends BFrozenEnum {

  // These ints must match the explicit annotation ordinals. HEATING_COOLING is 3, which equals 1 |
  // 2 numerically. This enum still treats it as its own value, and nothing here combines ordinals.
  public static final int NONE = 0;
  public static final int HEATING = 1;
  public static final int COOLING = 2;
  public static final int HEATING_COOLING = 3;

  public static final BJciN2OsStrategyEnum none = new BJciN2OsStrategyEnum(NONE);
  public static final BJciN2OsStrategyEnum heating = new BJciN2OsStrategyEnum(HEATING);
  public static final BJciN2OsStrategyEnum cooling = new BJciN2OsStrategyEnum(COOLING);
  public static final BJciN2OsStrategyEnum heatingCooling = new BJciN2OsStrategyEnum(HEATING_COOLING);

  // Uses the range shared by every instance, reached through none, so make(2) returns cooling.
  public static BJciN2OsStrategyEnum make(int ordinal) {
    return (BJciN2OsStrategyEnum) none.getRange().get(ordinal, false);
  }

  public static BJciN2OsStrategyEnum make(String tag) {
    return (BJciN2OsStrategyEnum) none.getRange().get(tag);
  }

  private BJciN2OsStrategyEnum(int ordinal) {
    super(ordinal);
  }

  // Must stay below none, because static fields initialise in text order.
  public static final BJciN2OsStrategyEnum DEFAULT = none;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OsStrategyEnum.class);

}
