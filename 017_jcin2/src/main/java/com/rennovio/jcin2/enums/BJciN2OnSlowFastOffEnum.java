/*
 * Frozen Niagara enum of four speed states: on 0, slow 1, fast 2 and off 3. Each is one shared
 * instance, mirrored by an int constant. make converts an ordinal or tag to that instance, and on
 * is the default.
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
  @Range(value = "on", ordinal = 0),
  @Range(value = "slow", ordinal = 1),
  @Range(value = "fast", ordinal = 2),
  @Range(value = "off", ordinal = 3)
},
    defaultValue = "on"
)
public final class BJciN2OnSlowFastOffEnum extends BFrozenEnum {

  // Here OFF is 3 and ON is 0. BJciN2OffLowMediumHighEnum.OFF is 0, so ordinals cannot be passed
  // between these enums unchanged.
  public static final int ON = 0;
  public static final int SLOW = 1;
  public static final int FAST = 2;
  public static final int OFF = 3;

  public static final BJciN2OnSlowFastOffEnum on = new BJciN2OnSlowFastOffEnum(ON);
  public static final BJciN2OnSlowFastOffEnum slow = new BJciN2OnSlowFastOffEnum(SLOW);
  public static final BJciN2OnSlowFastOffEnum fast = new BJciN2OnSlowFastOffEnum(FAST);
  public static final BJciN2OnSlowFastOffEnum off = new BJciN2OnSlowFastOffEnum(OFF);

  // Looks the ordinal up in the range shared by all instances, reached through on, so make(3)
  // returns off.
  public static BJciN2OnSlowFastOffEnum make(int ordinal) {
    return (BJciN2OnSlowFastOffEnum) on.getRange().get(ordinal, false);
  }

  public static BJciN2OnSlowFastOffEnum make(String tag) {
    return (BJciN2OnSlowFastOffEnum) on.getRange().get(tag);
  }

  private BJciN2OnSlowFastOffEnum(int ordinal) {
    super(ordinal);
  }

  // Declared after on because static fields initialise in text order. Earlier, it would be null.
  public static final BJciN2OnSlowFastOffEnum DEFAULT = on;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OnSlowFastOffEnum.class);

}
