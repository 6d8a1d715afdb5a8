/*
 * Frozen Niagara enum of four occupancy modes, with explicit ordinals occ 0, unocc 1, bypass 2 and
 * auto 3. Each mode is one shared instance, mirrored by an int constant. make converts an ordinal
 * or tag to that instance, and occ is the default.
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
  @Range(value = "occ", ordinal = 0),
  @Range(value = "unocc", ordinal = 1),
  @Range(value = "bypass", ordinal = 2),
  @Range(value = "auto", ordinal = 3)
},
    defaultValue = "occ"
)
public final class BJciN2OccModeEnum extends BFrozenEnum {

  // These ints must match the explicit ordinals in the annotation, since make(int) looks instances
  // up by those numbers.
  public static final int OCC = 0;
  public static final int UNOCC = 1;
  public static final int BYPASS = 2;
  public static final int AUTO = 3;

  public static final BJciN2OccModeEnum occ = new BJciN2OccModeEnum(OCC);
  public static final BJciN2OccModeEnum unocc = new BJciN2OccModeEnum(UNOCC);
  public static final BJciN2OccModeEnum bypass = new BJciN2OccModeEnum(BYPASS);
  public static final BJciN2OccModeEnum auto = new BJciN2OccModeEnum(AUTO);

  // Uses the range reached through occ, which every instance shares, so make(2) returns bypass and
  // make(3) returns auto.
  public static BJciN2OccModeEnum make(int ordinal) {
    return (BJciN2OccModeEnum) occ.getRange().get(ordinal, false);
  }

  public static BJciN2OccModeEnum make(String tag) {
    return (BJciN2OccModeEnum) occ.getRange().get(tag);
  }

  private BJciN2OccModeEnum(int ordinal) {
    super(ordinal);
  }

  // Must stay below occ, because static fields initialise in text order. Placed above it, DEFAULT
  // would be null.
  public static final BJciN2OccModeEnum DEFAULT = occ;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OccModeEnum.class);

}
