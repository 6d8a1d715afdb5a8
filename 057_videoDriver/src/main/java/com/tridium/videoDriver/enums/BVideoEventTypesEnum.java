package com.tridium.videoDriver.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
 range = {
    @Range(value = "eventExpired", ordinal = 0),
    @Range(value = "motionStarted", ordinal = 1),
    @Range(value = "motionStopped", ordinal = 2),
    @Range(value = "tamper", ordinal = 3),
    @Range(value = "fault", ordinal = 4),
    @Range(value = "customEvent", ordinal = 5),
    
    @Range(value = "nullEvent", ordinal = -1)
  }
)

public final class BVideoEventTypesEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int EVENT_EXPIRED = 0;
  @Generated
  public static final int MOTION_STARTED = 1;
  @Generated
  public static final int MOTION_STOPPED = 2;
  @Generated
  public static final int TAMPER = 3;
  @Generated
  public static final int FAULT = 4;
  @Generated
  public static final int CUSTOM_EVENT = 5;
  @Generated
  public static final int NULL_EVENT = -1;

  /** BVideoEventTypesEnum constant for eventExpired. */
  @Generated
  public static final BVideoEventTypesEnum eventExpired = new BVideoEventTypesEnum(EVENT_EXPIRED);
  /** BVideoEventTypesEnum constant for motionStarted. */
  @Generated
  public static final BVideoEventTypesEnum motionStarted = new BVideoEventTypesEnum(MOTION_STARTED);
  /** BVideoEventTypesEnum constant for motionStopped. */
  @Generated
  public static final BVideoEventTypesEnum motionStopped = new BVideoEventTypesEnum(MOTION_STOPPED);
  /** BVideoEventTypesEnum constant for tamper. */
  @Generated
  public static final BVideoEventTypesEnum tamper = new BVideoEventTypesEnum(TAMPER);
  /** BVideoEventTypesEnum constant for fault. */
  @Generated
  public static final BVideoEventTypesEnum fault = new BVideoEventTypesEnum(FAULT);
  /** BVideoEventTypesEnum constant for customEvent. */
  @Generated
  public static final BVideoEventTypesEnum customEvent = new BVideoEventTypesEnum(CUSTOM_EVENT);
  @Generated
  public static final BVideoEventTypesEnum nullEvent          = new BVideoEventTypesEnum(NULL_EVENT);


  /** Factory method with ordinal. */
  @Generated
  public static BVideoEventTypesEnum make(int ordinal)
  {
    return (BVideoEventTypesEnum)eventExpired.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BVideoEventTypesEnum make(String tag)
  {
    return (BVideoEventTypesEnum)eventExpired.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BVideoEventTypesEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BVideoEventTypesEnum DEFAULT = eventExpired;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoEventTypesEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
