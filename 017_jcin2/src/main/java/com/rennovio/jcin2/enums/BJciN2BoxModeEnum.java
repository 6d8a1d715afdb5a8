/*
 * Defines the frozen Niagara enum of the eight states a box can report, with ordinals 0 to 7 in
 * declaration order, from shutdownClosed through heating. The instances are fixed singletons, and
 * make converts an ordinal or a tag through the range of shutdownClosed. Its ordinals differ from
 * those of the box input mode enum for the same tags; for example, lowLimit is 4 here but 6 there.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 BJciN2BoxModeEnum lists various states a box may be in.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "shutdownClosed" ),
        @Range ( "shutdownOpen" ),
        @Range ( "warmup" ),
        @Range ( "waterSystemFlush" ),
        @Range ( "lowLimit" ),
        @Range ( "satisfied" ),
        @Range ( "cooling" ),
        @Range ( "heating" )
        },
  defaultValue = "shutdownClosed")
public final class BJciN2BoxModeEnum
  extends BFrozenEnum
{
  // Each int equals its tag's position in the range above; SATISFIED is 5 because "satisfied" is
  // the sixth tag.
  public static final int SHUTDOWN_CLOSED = 0;
  public static final int SHUTDOWN_OPEN = 1;
  public static final int WARMUP = 2;
  public static final int WATER_SYSTEM_FLUSH = 3;
  public static final int LOW_LIMIT = 4;
  public static final int SATISFIED = 5;
  public static final int COOLING = 6;
  public static final int HEATING = 7;

  public static final BJciN2BoxModeEnum shutdownClosed = new BJciN2BoxModeEnum( SHUTDOWN_CLOSED );
  public static final BJciN2BoxModeEnum shutdownOpen = new BJciN2BoxModeEnum( SHUTDOWN_OPEN );
  public static final BJciN2BoxModeEnum warmup = new BJciN2BoxModeEnum( WARMUP );
  public static final BJciN2BoxModeEnum waterSystemFlush = new BJciN2BoxModeEnum( WATER_SYSTEM_FLUSH );
  public static final BJciN2BoxModeEnum lowLimit = new BJciN2BoxModeEnum( LOW_LIMIT );
  public static final BJciN2BoxModeEnum satisfied = new BJciN2BoxModeEnum( SATISFIED );
  public static final BJciN2BoxModeEnum cooling = new BJciN2BoxModeEnum( COOLING );
  public static final BJciN2BoxModeEnum heating = new BJciN2BoxModeEnum( HEATING );

  public static BJciN2BoxModeEnum make(int ordinal)
  {
    // Resolves an ordinal in the shared range; for example, make(7) gives heating.
    return (BJciN2BoxModeEnum)shutdownClosed.getRange().get(ordinal, false);
  }

  public static BJciN2BoxModeEnum make(String tag)
  {
    // Resolves a tag; for example, make("cooling") gives the instance with ordinal 6.
    return (BJciN2BoxModeEnum)shutdownClosed.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so the eight static instances are the only values.
  private BJciN2BoxModeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is shutdownClosed ordinal.
   */
  public static final BJciN2BoxModeEnum DEFAULT = shutdownClosed;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2BoxModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
