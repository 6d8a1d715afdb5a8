/*
 * Defines the frozen Niagara enum of alarm kinds: invalid, condensation, generalAlarm and
 * compressorCutout, with ordinals 0 to 3 in declaration order. Callers use the shared static
 * instances, or they turn an ordinal or a tag into an instance through make, which looks it up in
 * the range shared by all instances.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2AlarmTypeEnum is used to distinguish the type of alarms.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "invalid" ),
        @Range ( "condensation" ),
        @Range ( "generalAlarm" ),
        @Range ( "compressorCutout" )
        },
  defaultValue = "invalid")
public final class BJciN2AlarmTypeEnum
  extends BFrozenEnum
{
  // Each int must equal the position of its tag in the @NiagaraEnum range, because the instances
  // are built from these numbers.
  public static final int INVALID = 0;
  public static final int CONDENSATION = 1;
  public static final int GENERAL_ALARM = 2;
  public static final int COMPRESSOR_CUTOUT = 3;

  public static final BJciN2AlarmTypeEnum invalid = new BJciN2AlarmTypeEnum( INVALID );
  public static final BJciN2AlarmTypeEnum condensation = new BJciN2AlarmTypeEnum( CONDENSATION );
  public static final BJciN2AlarmTypeEnum generalAlarm = new BJciN2AlarmTypeEnum( GENERAL_ALARM );
  public static final BJciN2AlarmTypeEnum compressorCutout = new BJciN2AlarmTypeEnum( COMPRESSOR_CUTOUT );

  public static BJciN2AlarmTypeEnum make(int ordinal)
  {
    // Looks the value up by number in the shared range; for example, make(3) gives
    // compressorCutout.
    return (BJciN2AlarmTypeEnum)invalid.getRange().get(ordinal, false);
  }

  public static BJciN2AlarmTypeEnum make(String tag)
  {
    // Looks the value up by tag name; for example, make("generalAlarm") gives generalAlarm.
    return (BJciN2AlarmTypeEnum)invalid.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the four static instances are the only values.
  private BJciN2AlarmTypeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is invalid ordinal.
   */
  public static final BJciN2AlarmTypeEnum DEFAULT = invalid;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2AlarmTypeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
