package com.tridium.edgeIo.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdgeIoCalcTypeEnum defines the different types of counter calculations.
 *  - count is a plain count
 *  - fixedWindowRate, slidingWindowRate and triggerRate are rate calculations
 */
@NiagaraType
@NiagaraEnum(
  range = { 
    @Range("count"),

    @Range("fixedWindowRate"),
    @Range("slidingWindowRate"),
    @Range("triggerRate"),
  },
  defaultValue = "count"
)
public final class BEdgeIoCalcTypeEnum extends BFrozenEnum {
  public boolean isCount() { return getOrdinal() <= COUNT; }
  public boolean isRate() { return !isCount(); }

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Generated
  public static final int COUNT = 0;
  @Generated
  public static final int FIXED_WINDOW_RATE = 1;
  @Generated
  public static final int SLIDING_WINDOW_RATE = 2;
  @Generated
  public static final int TRIGGER_RATE = 3;

  /** BEdgeIoCalcTypeEnum constant for count */
  @Generated
  public static final BEdgeIoCalcTypeEnum count = new BEdgeIoCalcTypeEnum(COUNT);
  /** BEdgeIoCalcTypeEnum constant for fixedWindowRate */
  @Generated
  public static final BEdgeIoCalcTypeEnum fixedWindowRate = new BEdgeIoCalcTypeEnum(FIXED_WINDOW_RATE);
  /** BEdgeIoCalcTypeEnum constant for slidingWindowRate */
  @Generated
  public static final BEdgeIoCalcTypeEnum slidingWindowRate = new BEdgeIoCalcTypeEnum(SLIDING_WINDOW_RATE);
  /** BEdgeIoCalcTypeEnum constant for triggerRate */
  @Generated
  public static final BEdgeIoCalcTypeEnum triggerRate = new BEdgeIoCalcTypeEnum(TRIGGER_RATE);

  /** Factory method with ordinal. */
  @Generated
  public static BEdgeIoCalcTypeEnum make(int ordinal)
  {
    return (BEdgeIoCalcTypeEnum)count.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BEdgeIoCalcTypeEnum make(String tag)
  {
    return (BEdgeIoCalcTypeEnum)count.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BEdgeIoCalcTypeEnum(int ordinal)
  {
    super(ordinal);
  }

  @Generated
  public static final BEdgeIoCalcTypeEnum DEFAULT = count;

  /**
   * @return BEdgeIoCalcTypeEnum's type.
   */
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BEdgeIoCalcTypeEnum.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
