/*
 * Frozen enum of what video action follows an alarm event, with two values, loadVideo and
 * noAction. The values are constants built once and looked up through the range that the
 * NiagaraEnum annotation declares.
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
  @Range("loadVideo"),
  @Range("noAction"),
})

public final class BVideoAlarmActionEnum extends BFrozenEnum {

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Constructor which must be private.
   */
  private BVideoAlarmActionEnum(int ordinal) { super(ordinal); }

////////////////////////////////////////////////////////////////
// Ranged Values
////////////////////////////////////////////////////////////////

  public static final int                   LOAD_VIDEO                 = 0;
  // Each ordinal must equal the position of its tag in the annotation's range, so LOAD_VIDEO is 0
  // and NO_ACTION is 1.
  public static final BVideoAlarmActionEnum loadVideo                  = new BVideoAlarmActionEnum(LOAD_VIDEO);
  public static final int                   NO_ACTION                  = 1;
  public static final BVideoAlarmActionEnum noAction                   = new BVideoAlarmActionEnum(NO_ACTION);
  // DEFAULT is the first value, loadVideo, the same value that BVideoAlarmConsoleOptions gives
  // each of its three action properties.
  public static final BVideoAlarmActionEnum DEFAULT                    = loadVideo;

////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static BVideoAlarmActionEnum make(int ordinal)       { return (BVideoAlarmActionEnum)loadVideo.getRange().get(ordinal, false); }
  // Like make(int), this looks the value up in the range shared by every constant, so
  // make("noAction") returns the same object as make(1).
  public static BVideoAlarmActionEnum make(String tagName)    { return (BVideoAlarmActionEnum)loadVideo.getRange().get(tagName); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Get the type.
   */
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoAlarmActionEnum.class);


}
