/*
 * Defines six Niagara frozen-enum chiller modes: off, start, run, preShutdown and service at
 * ordinals 0 to 4, and nullMode at 255. The @Range list binds each tag to its int constant. The
 * make factories resolve an ordinal or a tag through the range shared by all instances. The
 * default is nullMode, not off, which holds ordinal 0.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range =
    {
        @Range(value = "off", ordinal = BJciN2UnvtChillerModeEnum.OFF),
        @Range(value = "start", ordinal = BJciN2UnvtChillerModeEnum.START),
        @Range(value = "run", ordinal = BJciN2UnvtChillerModeEnum.RUN),
        @Range(value = "preShutdown", ordinal = BJciN2UnvtChillerModeEnum.PRE_SHUTDOWN),
        @Range(value = "service", ordinal = BJciN2UnvtChillerModeEnum.SERVICE),
        @Range(value = "nullMode", ordinal = BJciN2UnvtChillerModeEnum.NULL_MODE),
    },
    defaultValue = "nullMode"
)
public final class BJciN2UnvtChillerModeEnum
    extends BFrozenEnum
{
  // Ordinals
  public static final int OFF = 0;
  public static final int START = 1;
  public static final int RUN = 2;
  public static final int PRE_SHUTDOWN = 3;
  public static final int SERVICE = 4;
  // NULL_MODE stands apart from the run of 0 to 4, so ordinals 5 through 254 belong to no declared
  // mode. make(255) returns nullMode.
  public static final int NULL_MODE = 255;

  public static final BJciN2UnvtChillerModeEnum off = new BJciN2UnvtChillerModeEnum(OFF);
  public static final BJciN2UnvtChillerModeEnum start = new BJciN2UnvtChillerModeEnum(START);
  public static final BJciN2UnvtChillerModeEnum run = new BJciN2UnvtChillerModeEnum(RUN);
  public static final BJciN2UnvtChillerModeEnum preShutdown = new BJciN2UnvtChillerModeEnum(PRE_SHUTDOWN);
  public static final BJciN2UnvtChillerModeEnum service = new BJciN2UnvtChillerModeEnum(SERVICE);
  public static final BJciN2UnvtChillerModeEnum nullMode = new BJciN2UnvtChillerModeEnum(NULL_MODE);

  // Reaches the shared range through off, even though DEFAULT is nullMode; any instance gives the
  // same range. make(2) returns run.
  public static BJciN2UnvtChillerModeEnum make(int ordinal)
  {
    return (BJciN2UnvtChillerModeEnum) off.getRange().get(ordinal, false);
  }

  public static BJciN2UnvtChillerModeEnum make(String tag)
  {
    // make("preShutdown") returns the mode with ordinal 3.
    return (BJciN2UnvtChillerModeEnum) off.getRange().get(tag);
  }

  private BJciN2UnvtChillerModeEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// BFrozenEnum defaults
////////////////////////////////////////////////////////////////
  public static final BJciN2UnvtChillerModeEnum DEFAULT = nullMode;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2UnvtChillerModeEnum.class);
}
