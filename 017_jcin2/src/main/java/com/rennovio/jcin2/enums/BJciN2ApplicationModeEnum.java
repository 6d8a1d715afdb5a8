/*
 * Defines the frozen Niagara enum of application modes: auto, off, heat, cool and fanOnly, with
 * ordinals 0 to 4 in declaration order. The static instances are the only values. The make methods
 * map an ordinal or a tag to one of them through the range of the auto instance, and DEFAULT
 * matches the annotation's defaultValue of auto.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2ApplicationModeEnum lists the Application modes for N2 devices.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "auto" ),
        @Range ( "off" ),
        @Range ( "heat" ),
        @Range ( "cool" ),
        @Range ( "fanOnly" )
        },
    defaultValue = "auto")
public final class BJciN2ApplicationModeEnum
  extends BFrozenEnum
{
  // These numbers must match the order of the tags above; for example, COOL is 3 because "cool" is
  // the fourth tag.
  public static final int AUTO = 0;
  public static final int OFF = 1;
  public static final int HEAT = 2;
  public static final int COOL = 3;
  public static final int FAN_ONLY = 4;

  public static final BJciN2ApplicationModeEnum auto = new BJciN2ApplicationModeEnum( AUTO );
  public static final BJciN2ApplicationModeEnum off = new BJciN2ApplicationModeEnum( OFF );
  public static final BJciN2ApplicationModeEnum heat = new BJciN2ApplicationModeEnum( HEAT );
  public static final BJciN2ApplicationModeEnum cool = new BJciN2ApplicationModeEnum( COOL );
  public static final BJciN2ApplicationModeEnum fanOnly = new BJciN2ApplicationModeEnum( FAN_ONLY );

  public static BJciN2ApplicationModeEnum make(int ordinal)
  {
    // Resolves an ordinal in the shared range; for example, make(4) returns fanOnly.
    return (BJciN2ApplicationModeEnum)auto.getRange().get(ordinal, false);
  }

  public static BJciN2ApplicationModeEnum make(String tag)
  {
    // Resolves a tag name; for example, make("heat") returns the heat instance, ordinal 2.
    return (BJciN2ApplicationModeEnum)auto.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so no values exist beyond the five declared here.
  private BJciN2ApplicationModeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is auto ordinal.
   */
  public static final BJciN2ApplicationModeEnum DEFAULT = auto;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2ApplicationModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
