package com.tridium.edgeIo.messages;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdgeIoMessageTypeEnum is the type of an edge I/O message.
 */
@NiagaraType
@NiagaraEnum(
  range = { 
    @Range(value = "unknown", ordinal = 0),

    @Range(value = "initAnalog", ordinal = 1),
    @Range(value = "initDigital", ordinal = 2),
    @Range(value = "stopAnalog", ordinal = 3),
    @Range(value = "stopDigital", ordinal = 4),
    @Range(value = "updateAnalog", ordinal = 5),
    @Range(value = "updateDigital", ordinal = 6),
    @Range(value = "setDriverParam", ordinal = 7),
    @Range(value = "updateCount", ordinal = 8),
    @Range(value = "heartBeat", ordinal = 9)
  },
  defaultValue = "unknown"
)
public final class BEdgeIoMessageTypeEnum extends BFrozenEnum {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int UNKNOWN = 0;
  @Generated
  public static final int INIT_ANALOG = 1;
  @Generated
  public static final int INIT_DIGITAL = 2;
  @Generated
  public static final int STOP_ANALOG = 3;
  @Generated
  public static final int STOP_DIGITAL = 4;
  @Generated
  public static final int UPDATE_ANALOG = 5;
  @Generated
  public static final int UPDATE_DIGITAL = 6;
  @Generated
  public static final int SET_DRIVER_PARAM = 7;
  @Generated
  public static final int UPDATE_COUNT = 8;
  @Generated
  public static final int HEART_BEAT = 9;

  /** BEdgeIoMessageTypeEnum constant for unknown */
  @Generated
  public static final BEdgeIoMessageTypeEnum unknown = new BEdgeIoMessageTypeEnum(UNKNOWN);
  /** BEdgeIoMessageTypeEnum constant for initAnalog */
  @Generated
  public static final BEdgeIoMessageTypeEnum initAnalog = new BEdgeIoMessageTypeEnum(INIT_ANALOG);
  /** BEdgeIoMessageTypeEnum constant for initDigital */
  @Generated
  public static final BEdgeIoMessageTypeEnum initDigital = new BEdgeIoMessageTypeEnum(INIT_DIGITAL);
  /** BEdgeIoMessageTypeEnum constant for stopAnalog */
  @Generated
  public static final BEdgeIoMessageTypeEnum stopAnalog = new BEdgeIoMessageTypeEnum(STOP_ANALOG);
  /** BEdgeIoMessageTypeEnum constant for stopDigital */
  @Generated
  public static final BEdgeIoMessageTypeEnum stopDigital = new BEdgeIoMessageTypeEnum(STOP_DIGITAL);
  /** BEdgeIoMessageTypeEnum constant for updateAnalog */
  @Generated
  public static final BEdgeIoMessageTypeEnum updateAnalog = new BEdgeIoMessageTypeEnum(UPDATE_ANALOG);
  /** BEdgeIoMessageTypeEnum constant for updateDigital */
  @Generated
  public static final BEdgeIoMessageTypeEnum updateDigital = new BEdgeIoMessageTypeEnum(UPDATE_DIGITAL);
  /** BEdgeIoMessageTypeEnum constant for setDriverParam */
  @Generated
  public static final BEdgeIoMessageTypeEnum setDriverParam = new BEdgeIoMessageTypeEnum(SET_DRIVER_PARAM);
  /** BEdgeIoMessageTypeEnum constant for updateCount */
  @Generated
  public static final BEdgeIoMessageTypeEnum updateCount = new BEdgeIoMessageTypeEnum(UPDATE_COUNT);
  /** BEdgeIoMessageTypeEnum constant for heartBeat */
  @Generated
  public static final BEdgeIoMessageTypeEnum heartBeat = new BEdgeIoMessageTypeEnum(HEART_BEAT);

  /** Factory method with ordinal. */
  @Generated
  public static BEdgeIoMessageTypeEnum make(int ordinal)
  {
    return (BEdgeIoMessageTypeEnum)unknown.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BEdgeIoMessageTypeEnum make(String tag)
  {
    return (BEdgeIoMessageTypeEnum)unknown.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BEdgeIoMessageTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BEdgeIoMessageTypeEnum DEFAULT = unknown;

  /**
   * @return BEdgeIoMessageTypeEnum's type.
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoMessageTypeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
