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
    @Range("low"),
    @Range("medium"),
    @Range("high")
  }
)
public final class BVideoFrameRateEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int LOW = 0;
  @Generated
  public static final int MEDIUM = 1;
  @Generated
  public static final int HIGH = 2;

  /** BVideoFrameRateEnum constant for low. */
  @Generated
  public static final BVideoFrameRateEnum low = new BVideoFrameRateEnum(LOW);
  /** BVideoFrameRateEnum constant for medium. */
  @Generated
  public static final BVideoFrameRateEnum medium = new BVideoFrameRateEnum(MEDIUM);
  /** BVideoFrameRateEnum constant for high. */
  @Generated
  public static final BVideoFrameRateEnum high = new BVideoFrameRateEnum(HIGH);

  /** Factory method with ordinal. */
  @Generated
  public static BVideoFrameRateEnum make(int ordinal)
  {
    return (BVideoFrameRateEnum)low.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BVideoFrameRateEnum make(String tag)
  {
    return (BVideoFrameRateEnum)low.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BVideoFrameRateEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BVideoFrameRateEnum DEFAULT = low;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoFrameRateEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
