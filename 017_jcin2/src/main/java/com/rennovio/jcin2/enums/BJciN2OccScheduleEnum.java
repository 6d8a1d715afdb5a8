/*
 * Frozen Niagara enum of four schedule states: occupied 0, unoccupied 1, standby 2 and notSet 3.
 * Each is one shared instance, mirrored by an int constant. make converts an ordinal or tag to
 * that instance. The default is the last ordinal, notSet, rather than the first.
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
  @Range(value = "occupied", ordinal = 0),
  @Range(value = "unoccupied", ordinal = 1),
  @Range(value = "standby", ordinal = 2),
  @Range(value = "notSet", ordinal = 3)
},
    defaultValue = "notSet"
)
public final class BJciN2OccScheduleEnum extends BFrozenEnum {

  // These ints must equal the explicit ordinals in the annotation, which make(int) uses for
  // lookup.
  public static final int OCCUPIED = 0;
  public static final int UNOCCUPIED = 1;
  public static final int STANDBY = 2;
  public static final int NOT_SET = 3;

  public static final BJciN2OccScheduleEnum occupied = new BJciN2OccScheduleEnum(OCCUPIED);
  public static final BJciN2OccScheduleEnum unoccupied = new BJciN2OccScheduleEnum(UNOCCUPIED);
  public static final BJciN2OccScheduleEnum standby = new BJciN2OccScheduleEnum(STANDBY);
  public static final BJciN2OccScheduleEnum notSet = new BJciN2OccScheduleEnum(NOT_SET);

  // Reaches the range through occupied even though the default is notSet. All instances share one
  // range, so make(3) still returns notSet.
  public static BJciN2OccScheduleEnum make(int ordinal) {
    return (BJciN2OccScheduleEnum) occupied.getRange().get(ordinal, false);
  }

  // Tags match the annotation spelling, so "standby" gives ordinal 2.
  public static BJciN2OccScheduleEnum make(String tag) {
    return (BJciN2OccScheduleEnum) occupied.getRange().get(tag);
  }

  private BJciN2OccScheduleEnum(int ordinal) {
    super(ordinal);
  }

  // Declared after notSet because static fields initialise in text order. Earlier, it would read
  // null.
  public static final BJciN2OccScheduleEnum DEFAULT = notSet;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OccScheduleEnum.class);

}
