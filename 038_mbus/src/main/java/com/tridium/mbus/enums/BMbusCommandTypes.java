/*
 * Defines five command-type choices as an enum built on BBaudRate, with ordinals 0 to 4 in
 * declaration order and none as DEFAULT. Each choice is one static instance. The make factories
 * return those instances from the range of DEFAULT, given an ordinal or a tag. getType reports
 * this class's own TYPE, not the parent's.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.serial.BBaudRate;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*+ ------------ BEGIN BEAN START ----------------- +*/
@NiagaraType
@NiagaraEnum
  (
  range =
  {
    @Range("none"),
    @Range("command"),
    @Range("currentDate"),
    @Range("currentDateAndTime"),
    @Range("commandWithPresetDateAndTime"),
  }
  )
public final class BMbusCommandTypes
  extends BBaudRate
{

  /*+ ------------ BEGIN BEAN RANGE INFO ----------- +*/
  /*@ Ordinal Field Variables */
  public static final int NONE = 0;
  // No @Range entry gives an explicit ordinal, so values follow list order: none 0, command 1,
  // currentDate 2, currentDateAndTime 3 and commandWithPresetDateAndTime 4.
  public static final int COMMAND = 1;
  public static final int CURRENT_DATE = 2;
  public static final int CURRENT_DATE_AND_TIME = 3;
  public static final int COMMAND_WITH_PRESET_DATE_AND_TIME = 4;
  /*@ EnumRange Field Variables */
  public static final BMbusCommandTypes none = new  BMbusCommandTypes(NONE);
  // Each instance wraps the ordinal of the same name above.
  public static final BMbusCommandTypes command = new  BMbusCommandTypes(COMMAND);
  public static final BMbusCommandTypes currentDate = new  BMbusCommandTypes(CURRENT_DATE);
  public static final BMbusCommandTypes currentDateAndTime = new  BMbusCommandTypes(CURRENT_DATE_AND_TIME);
  public static final BMbusCommandTypes commandWithPresetDateAndTime = new  BMbusCommandTypes(COMMAND_WITH_PRESET_DATE_AND_TIME);
  /*+ ------------ END BEAN RANGE INFO ------------ +*/

  private  BMbusCommandTypes(int ordinal)
  {
    // The ordinal goes to BBaudRate, and the private constructor keeps these five members as the
    // only instances.
    super(ordinal);
  }
/*+ ------------ END BEAN START ----------------- +*/
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BMbusCommandTypes DEFAULT = none;

  // For example, make(3) returns currentDateAndTime; only ordinals 0 to 4 have members.
  public static final BMbusCommandTypes make(int ordinal) {return (BMbusCommandTypes)DEFAULT.getRange().get(ordinal, false); }

  // Tags are the @Range names, such as "commandWithPresetDateAndTime".
  public static final BMbusCommandTypes make(String tag)  { return (BMbusCommandTypes)DEFAULT.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

/*+ ------------ BEGIN BEAN TYPE INFO ------------ +*/
public static final Type TYPE = Sys.loadType(BMbusCommandTypes.class);
/*+ ------------ END BEAN TYPE INFO ------------ +*/






}
