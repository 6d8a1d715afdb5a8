/*
 * Frozen Niagara enum of three set point types: invalid 0, absolute 1 and offset 2. Each is one
 * shared instance, mirrored by an int constant. make converts an ordinal or tag to that instance,
 * and invalid is the default.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Set point types.
 * 
 * <br/>        ABSOLUTE: the value is used as an absolute set point.
 * <br/>          OFFSET: the value is used as an offset to the set point.
 */
@NiagaraType
@NiagaraEnum(range = {
  @Range(value = "invalid", ordinal = 0),
  @Range(value = "absolute", ordinal = 1),
  @Range(value = "offset", ordinal = 2)
},
    defaultValue = "invalid"
)
public final class BJciN2SetPointTypeEnum extends BFrozenEnum {


  // Because invalid is both ordinal 0 and the default, a zero ordinal resolves to invalid rather
  // than to a usable type. These ints must match the annotation ordinals.
  public static final int INVALID = 0;
  public static final int ABSOLUTE = 1;
  public static final int OFFSET = 2;

  public static final BJciN2SetPointTypeEnum invalid = new BJciN2SetPointTypeEnum(INVALID);
  public static final BJciN2SetPointTypeEnum absolute = new BJciN2SetPointTypeEnum(ABSOLUTE);
  public static final BJciN2SetPointTypeEnum offset = new BJciN2SetPointTypeEnum(OFFSET);

  // Uses the range shared by all three instances, reached through invalid, so make(2) returns
  // offset.
  public static BJciN2SetPointTypeEnum make(int ordinal) {
    return (BJciN2SetPointTypeEnum) invalid.getRange().get(ordinal, false);
  }

  // Tags match the annotation spelling: "absolute" gives 1 and "offset" gives 2.
  public static BJciN2SetPointTypeEnum make(String tag) {
    return (BJciN2SetPointTypeEnum) invalid.getRange().get(tag);
  }

  private BJciN2SetPointTypeEnum(int ordinal) {
    super(ordinal);
  }

  // Must stay below invalid, because static fields initialise in text order.
  public static final BJciN2SetPointTypeEnum DEFAULT = invalid;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2SetPointTypeEnum.class);

}
