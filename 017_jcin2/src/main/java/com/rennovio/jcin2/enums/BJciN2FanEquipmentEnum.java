/*
 * Defines the frozen Niagara enum of fan equipment kinds: noFan, singleSpeed, twoSpeed, threeSpeed
 * and variableSpeed, with ordinals 0 to 4 in declaration order. The static instances are the only
 * values, and make maps an ordinal or a tag to one of them through the range of noFan. DEFAULT is
 * noFan, matching the annotation.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * HVAC fan equipment kinds.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "noFan" ),
        @Range ( "singleSpeed" ),
        @Range ( "twoSpeed" ),
        @Range ( "threeSpeed" ),
        @Range ( "variableSpeed" )
        },
  defaultValue = "noFan")
public final class BJciN2FanEquipmentEnum
  extends BFrozenEnum
{
  // These values follow the tag order; for example, THREE_SPEED is 3 because "threeSpeed" is the
  // fourth tag.
  public static final int NO_FAN = 0;
  public static final int SINGLE_SPEED = 1;
  public static final int TWO_SPEED = 2;
  public static final int THREE_SPEED = 3;
  public static final int VARIABLE_SPEED = 4;

  public static final BJciN2FanEquipmentEnum noFan = new BJciN2FanEquipmentEnum( NO_FAN );
  public static final BJciN2FanEquipmentEnum singleSpeed = new BJciN2FanEquipmentEnum( SINGLE_SPEED );
  public static final BJciN2FanEquipmentEnum twoSpeed = new BJciN2FanEquipmentEnum( TWO_SPEED );
  public static final BJciN2FanEquipmentEnum threeSpeed = new BJciN2FanEquipmentEnum( THREE_SPEED );
  public static final BJciN2FanEquipmentEnum variableSpeed = new BJciN2FanEquipmentEnum( VARIABLE_SPEED );

  public static BJciN2FanEquipmentEnum make(int ordinal)
  {
    // Looks up by number; for example, make(4) returns variableSpeed.
    return (BJciN2FanEquipmentEnum)noFan.getRange().get(ordinal, false);
  }

  public static BJciN2FanEquipmentEnum make(String tag)
  {
    // Looks up by tag; for example, make("twoSpeed") returns the instance with ordinal 2.
    return (BJciN2FanEquipmentEnum)noFan.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so no further values can be made.
  private BJciN2FanEquipmentEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is noFan ordinal.
   */
  public static final BJciN2FanEquipmentEnum DEFAULT = noFan;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2FanEquipmentEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
