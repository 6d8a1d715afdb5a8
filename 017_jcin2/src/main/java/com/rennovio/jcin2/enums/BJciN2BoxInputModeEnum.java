/*
 * Defines the frozen Niagara enum of eight VAV box input modes, with ordinals 0 to 7 in
 * declaration order, from auto through testAndBalance. Values are the static instances, and make
 * converts an ordinal or a tag through the shared range. Several tags also appear in
 * BJciN2BoxModeEnum but with other ordinals. For example, warmup is 1 here and 2 there, and
 * shutdownClosed is 5 here and 0 there, so ordinals must not be copied between the two enums.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BJciN2BoxInputModeEnum lists the input modes of VAV equipment.
 */
@NiagaraType
@NiagaraEnum (range ={
        @Range ( "auto" ),
        @Range ( "warmup" ),
        @Range ( "waterSystemFlush" ),
        @Range ( "autoCalibration" ),
        @Range ( "shutdownOpen" ),
        @Range ( "shutdownClosed" ),
        @Range ( "lowLimit" ),
        @Range ( "testAndBalance" )
        },
  defaultValue = "auto")
public final class BJciN2BoxInputModeEnum
  extends BFrozenEnum
{
  // Each int mirrors the position of its tag in the range; reordering the tags without renumbering
  // these would make make(int) and the instances disagree.
  public static final int AUTO = 0;
  public static final int WARMUP = 1;
  public static final int WATER_SYSTEM_FLUSH = 2;
  public static final int AUTO_CALIBRATION = 3;
  public static final int SHUTDOWN_OPEN = 4;
  public static final int SHUTDOWN_CLOSED = 5;
  public static final int LOW_LIMIT = 6;
  public static final int TEST_AND_BALANCE = 7;

  public static final BJciN2BoxInputModeEnum auto = new BJciN2BoxInputModeEnum( AUTO );
  public static final BJciN2BoxInputModeEnum warmup = new BJciN2BoxInputModeEnum( WARMUP );
  public static final BJciN2BoxInputModeEnum waterSystemFlush = new BJciN2BoxInputModeEnum( WATER_SYSTEM_FLUSH );
  public static final BJciN2BoxInputModeEnum autoCalibration = new BJciN2BoxInputModeEnum( AUTO_CALIBRATION );
  public static final BJciN2BoxInputModeEnum shutdownOpen = new BJciN2BoxInputModeEnum( SHUTDOWN_OPEN );
  public static final BJciN2BoxInputModeEnum shutdownClosed = new BJciN2BoxInputModeEnum( SHUTDOWN_CLOSED );
  public static final BJciN2BoxInputModeEnum lowLimit = new BJciN2BoxInputModeEnum( LOW_LIMIT );
  public static final BJciN2BoxInputModeEnum testAndBalance = new BJciN2BoxInputModeEnum( TEST_AND_BALANCE );

  public static BJciN2BoxInputModeEnum make(int ordinal)
  {
    // Looks up by number; for example, make(6) returns lowLimit.
    return (BJciN2BoxInputModeEnum)auto.getRange().get(ordinal, false);
  }

  public static BJciN2BoxInputModeEnum make(String tag)
  {
    // Looks up by tag; for example, make("shutdownOpen") returns the instance with ordinal 4.
    return (BJciN2BoxInputModeEnum)auto.getRange().get(tag);
  }

  @Override
  public Type getType() { return TYPE; }

  // The constructor is private, so these eight instances are the only values.
  private BJciN2BoxInputModeEnum(int ordinal) { super(ordinal); }

  /**
   * Default value is auto ordinal.
   */
  public static final BJciN2BoxInputModeEnum DEFAULT = auto;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Type TYPE = Sys.loadType(BJciN2BoxInputModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE ------------ +*/
}
