package com.tridium.videoDriver.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraEnum
  (
  range = {
    @Range("none"),
    @Range("low"),
    @Range("medium"),
    @Range("high")
    }
  )

public final class BVideoCompressionEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int NONE = 0;
  @Generated
  public static final int LOW = 1;
  @Generated
  public static final int MEDIUM = 2;
  @Generated
  public static final int HIGH = 3;

  /** BVideoCompressionEnum constant for none. */
  @Generated
  public static final BVideoCompressionEnum none = new BVideoCompressionEnum(NONE);
  /** BVideoCompressionEnum constant for low. */
  @Generated
  public static final BVideoCompressionEnum low = new BVideoCompressionEnum(LOW);
  /** BVideoCompressionEnum constant for medium. */
  @Generated
  public static final BVideoCompressionEnum medium = new BVideoCompressionEnum(MEDIUM);
  /** BVideoCompressionEnum constant for high. */
  @Generated
  public static final BVideoCompressionEnum high = new BVideoCompressionEnum(HIGH);

  /** Factory method with ordinal. */
  @Generated
  public static BVideoCompressionEnum make(int ordinal)
  {
    return (BVideoCompressionEnum)none.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BVideoCompressionEnum make(String tag)
  {
    return (BVideoCompressionEnum)none.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BVideoCompressionEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BVideoCompressionEnum DEFAULT = none;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoCompressionEnum.class);

  //endregion Type


  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
