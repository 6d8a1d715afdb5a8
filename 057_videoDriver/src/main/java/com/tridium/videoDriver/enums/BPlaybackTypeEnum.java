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
    @Range("live"),
    @Range("play"),
    @Range("fastFwd"),
    @Range("slowFwd"),
    @Range("fastRew"),
    @Range("slowRew"),
    @Range("pause")
  }
)

public final class BPlaybackTypeEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int LIVE = 0;
  @Generated
  public static final int PLAY = 1;
  @Generated
  public static final int FAST_FWD = 2;
  @Generated
  public static final int SLOW_FWD = 3;
  @Generated
  public static final int FAST_REW = 4;
  @Generated
  public static final int SLOW_REW = 5;
  @Generated
  public static final int PAUSE = 6;

  /** BPlaybackTypeEnum constant for live. */
  @Generated
  public static final BPlaybackTypeEnum live = new BPlaybackTypeEnum(LIVE);
  /** BPlaybackTypeEnum constant for play. */
  @Generated
  public static final BPlaybackTypeEnum play = new BPlaybackTypeEnum(PLAY);
  /** BPlaybackTypeEnum constant for fastFwd. */
  @Generated
  public static final BPlaybackTypeEnum fastFwd = new BPlaybackTypeEnum(FAST_FWD);
  /** BPlaybackTypeEnum constant for slowFwd. */
  @Generated
  public static final BPlaybackTypeEnum slowFwd = new BPlaybackTypeEnum(SLOW_FWD);
  /** BPlaybackTypeEnum constant for fastRew. */
  @Generated
  public static final BPlaybackTypeEnum fastRew = new BPlaybackTypeEnum(FAST_REW);
  /** BPlaybackTypeEnum constant for slowRew. */
  @Generated
  public static final BPlaybackTypeEnum slowRew = new BPlaybackTypeEnum(SLOW_REW);
  /** BPlaybackTypeEnum constant for pause. */
  @Generated
  public static final BPlaybackTypeEnum pause = new BPlaybackTypeEnum(PAUSE);

  /** Factory method with ordinal. */
  @Generated
  public static BPlaybackTypeEnum make(int ordinal)
  {
    return (BPlaybackTypeEnum)live.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BPlaybackTypeEnum make(String tag)
  {
    return (BPlaybackTypeEnum)live.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BPlaybackTypeEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BPlaybackTypeEnum DEFAULT = live;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPlaybackTypeEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public boolean isPlayForward()
  {
    return (this == play || this == fastFwd || this == slowFwd);
  }
}
