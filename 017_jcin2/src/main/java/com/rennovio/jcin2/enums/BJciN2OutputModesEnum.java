/*
 * Frozen Niagara enum of five output modes, with ordinals starting at 1: proportional 1, onOff 2,
 * postionAdjustOutput 3, durationAdjustOutput 4 and twoStage 5. Each is one shared instance,
 * mirrored by an int constant. make converts an ordinal or tag to that instance, and proportional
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
  @Range(value = "proportional", ordinal = 1),
  @Range(value = "onOff", ordinal = 2),
  @Range(value = "postionAdjustOutput", ordinal = 3),
  @Range(value = "durationAdjustOutput", ordinal = 4),
  @Range(value = "twoStage", ordinal = 5)
},
    defaultValue = "proportional"
)
public final class BJciN2OutputModesEnum extends BFrozenEnum {

  // The range has no ordinal 0, so 0 maps to no instance here. Valid ordinals are 1 to 5, and
  // these ints must match them.
  public static final int PROPORTIONAL = 1;
  public static final int ON_OFF = 2;
  public static final int POSTION_ADJUST_OUTPUT = 3;
  public static final int DURATION_ADJUST_OUTPUT = 4;
  public static final int TWO_STAGE = 5;

  public static final BJciN2OutputModesEnum proportional = new BJciN2OutputModesEnum(PROPORTIONAL);
  public static final BJciN2OutputModesEnum onOff = new BJciN2OutputModesEnum(ON_OFF);
  public static final BJciN2OutputModesEnum postionAdjustOutput = new BJciN2OutputModesEnum(POSTION_ADJUST_OUTPUT);
  public static final BJciN2OutputModesEnum durationAdjustOutput = new BJciN2OutputModesEnum(DURATION_ADJUST_OUTPUT);
  public static final BJciN2OutputModesEnum twoStage = new BJciN2OutputModesEnum(TWO_STAGE);

  // Looks up by the explicit ordinal, not by position, so make(1) is proportional and make(5) is
  // twoStage.
  public static BJciN2OutputModesEnum make(int ordinal) {
    return (BJciN2OutputModesEnum) proportional.getRange().get(ordinal, false);
  }

  // The tag must be spelled exactly as in the annotation, for example "postionAdjustOutput" for
  // ordinal 3.
  public static BJciN2OutputModesEnum make(String tag) {
    return (BJciN2OutputModesEnum) proportional.getRange().get(tag);
  }

  private BJciN2OutputModesEnum(int ordinal) {
    super(ordinal);
  }

  // Declared after proportional because static fields initialise in text order. Its ordinal is 1,
  // not 0.
  public static final BJciN2OutputModesEnum DEFAULT = proportional;

  public Type getType() {return TYPE;}

  public static final Type TYPE = Sys.loadType(BJciN2OutputModesEnum.class);

}
