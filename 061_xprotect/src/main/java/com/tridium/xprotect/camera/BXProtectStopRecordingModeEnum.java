/*
 * Stop recording mode as a frozen enum with exactly two values: onTimer at ordinal 0 and
 * onAlarmToNormal at ordinal 1. The private constructor means the two constants are the only
 * instances. Both factories look up values in the range of onTimer, which all instances of the
 * type share.
 */
package com.tridium.xprotect.camera;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * StopRecordingModeEnum specifies the stop recording mode
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("onTimer"),
    @Range("onAlarmToNormal")
  }
)
public final class BXProtectStopRecordingModeEnum
  extends BFrozenEnum
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Range
////////////////////////////////////////////////////////////////
  
  public static final int ON_TIMER = 0;
  // Ordinals follow the @Range order in the annotation, so reordering the ranges changes stored
  // ordinals.
  public static final int ON_ALARM_TO_NORMAL = 1;

  public static final BXProtectStopRecordingModeEnum onTimer = new BXProtectStopRecordingModeEnum(ON_TIMER);
  public static final BXProtectStopRecordingModeEnum onAlarmToNormal = new BXProtectStopRecordingModeEnum(ON_ALARM_TO_NORMAL);

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////
  
  public static BXProtectStopRecordingModeEnum make(int ordinal)
  {
    // Looks up by ordinal in the shared range. For example, make(1) returns onAlarmToNormal.
    return (BXProtectStopRecordingModeEnum)onTimer.getRange().get(ordinal, false);
  }
  
  public static BXProtectStopRecordingModeEnum make(String tag)
  {
    // Looks up by tag name. For example, make("onTimer") returns onTimer.
    return (BXProtectStopRecordingModeEnum)onTimer.getRange().get(tag);
  }


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////
  
  private BXProtectStopRecordingModeEnum(int ordinal)
  {
    // Private, so no instances exist beyond the two constants, and reference comparison between
    // values is reliable.
    super(ordinal);
  }
  
  // onTimer is the default mode.
  public static final BXProtectStopRecordingModeEnum DEFAULT = onTimer;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /**
   * Type
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BXProtectStopRecordingModeEnum.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
