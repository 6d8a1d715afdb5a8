/*
 * Frozen enum of the ten layouts a video alarm console can take, each tag naming the parts it
 * combines, such as alarm, live and playback. The values are constants built once, and lookups go
 * through the range declared by the NiagaraEnum annotation.
 */
package com.tridium.videoDriver.alarm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraEnum(range = {
  @Range("alarm"),
  @Range("alarm_instr"),
  @Range("alarm_live"),
  @Range("alarm_playback"),
  @Range("alarm_live_playback"),
  @Range("alarm_instr_live_playback"),
  @Range("live"),
  @Range("playback"),
  @Range("live_playback_h"),
  @Range("live_playback_v")
})

public final class BVideoAlarmConsoleLayoutEnum extends BFrozenEnum {

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Constructor which must be private.
   */
  private BVideoAlarmConsoleLayoutEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Ranged Values
////////////////////////////////////////////////////////////////

  public static final int                          ALARM                      = 0;
  // Ordinals run from 0 to 9 in the order the tags appear in the annotation; inserting or
  // reordering a tag means renumbering every constant after it so the constants and the range
  // still agree.
  public static final BVideoAlarmConsoleLayoutEnum alarm                      = new BVideoAlarmConsoleLayoutEnum(ALARM);
  public static final int                          ALARM_INSTR                = 1;
  // Each int constant is the ordinal passed to its object, so ALARM_INSTR and
  // alarm_instr.getOrdinal() both give 1.
  public static final BVideoAlarmConsoleLayoutEnum alarm_instr                = new BVideoAlarmConsoleLayoutEnum(ALARM_INSTR);
  public static final int                          ALARM_LIVE                 = 2;
  public static final BVideoAlarmConsoleLayoutEnum alarm_live                 = new BVideoAlarmConsoleLayoutEnum(ALARM_LIVE);
  public static final int                          ALARM_PLAYBACK             = 3;
  public static final BVideoAlarmConsoleLayoutEnum alarm_playback             = new BVideoAlarmConsoleLayoutEnum(ALARM_PLAYBACK);
  public static final int                          ALARM_LIVE_PLAYBACK        = 4;
  public static final BVideoAlarmConsoleLayoutEnum alarm_live_playback        = new BVideoAlarmConsoleLayoutEnum(ALARM_LIVE_PLAYBACK);
  public static final int                          ALARM_INSTR_LIVE_PLAYBACK  = 5;
  public static final BVideoAlarmConsoleLayoutEnum alarm_instr_live_playback  = new BVideoAlarmConsoleLayoutEnum(ALARM_INSTR_LIVE_PLAYBACK);
  // LIVE through LIVE_PLAYBACK_V are the four layouts whose tags do not include alarm.
  public static final int                          LIVE                       = 6;
  public static final BVideoAlarmConsoleLayoutEnum live                       = new BVideoAlarmConsoleLayoutEnum(LIVE);
  public static final int                          PLAYBACK                   = 7;
  public static final BVideoAlarmConsoleLayoutEnum playback                   = new BVideoAlarmConsoleLayoutEnum(PLAYBACK);
  public static final int                          LIVE_PLAYBACK_H            = 8;
  public static final BVideoAlarmConsoleLayoutEnum live_playback_h            = new BVideoAlarmConsoleLayoutEnum(LIVE_PLAYBACK_H);
  public static final int                          LIVE_PLAYBACK_V            = 9;
  public static final BVideoAlarmConsoleLayoutEnum live_playback_v            = new BVideoAlarmConsoleLayoutEnum(LIVE_PLAYBACK_V);
  // DEFAULT is alarm, ordinal 0, while BVideoAlarmConsoleOptions starts its layout property at
  // alarm_instr, so a new options mix-in does not use this default.
  public static final BVideoAlarmConsoleLayoutEnum DEFAULT                    = alarm;

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static BVideoAlarmConsoleLayoutEnum make(int ordinal)       { return (BVideoAlarmConsoleLayoutEnum)alarm.getRange().get(ordinal, false); }
  // Both factories resolve through the range held by every constant: make(4) returns
  // alarm_live_playback, and make("live_playback_v") returns the constant with ordinal 9.
  public static BVideoAlarmConsoleLayoutEnum make(String tagName)    { return (BVideoAlarmConsoleLayoutEnum)alarm.getRange().get(tagName); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Get the type.
   */
  @Override
  public Type getType() { return TYPE; }
  // TYPE loads this class's Niagara type once; getType returns it, so every instance reports the
  // same type.
  public static final Type TYPE = Sys.loadType(BVideoAlarmConsoleLayoutEnum.class);


}
