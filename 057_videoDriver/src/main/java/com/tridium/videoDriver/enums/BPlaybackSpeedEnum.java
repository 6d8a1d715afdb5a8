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
    @Range("x1"),
    @Range("x2"),
    @Range("x3"),
    @Range("x4"),
    @Range("x5"),
    @Range("x6"),
    @Range("x7"),
    @Range("x8"),
    @Range("x9"),
    @Range("x10")
  }
)
public final class BPlaybackSpeedEnum extends BFrozenEnum
{
  //region Enum Range Definition

  @Generated
  public static final int X_1 = 0;
  @Generated
  public static final int X_2 = 1;
  @Generated
  public static final int X_3 = 2;
  @Generated
  public static final int X_4 = 3;
  @Generated
  public static final int X_5 = 4;
  @Generated
  public static final int X_6 = 5;
  @Generated
  public static final int X_7 = 6;
  @Generated
  public static final int X_8 = 7;
  @Generated
  public static final int X_9 = 8;
  @Generated
  public static final int X_10 = 9;

  /** BPlaybackSpeedEnum constant for x1. */
  @Generated
  public static final BPlaybackSpeedEnum x1 = new BPlaybackSpeedEnum(X_1);
  /** BPlaybackSpeedEnum constant for x2. */
  @Generated
  public static final BPlaybackSpeedEnum x2 = new BPlaybackSpeedEnum(X_2);
  /** BPlaybackSpeedEnum constant for x3. */
  @Generated
  public static final BPlaybackSpeedEnum x3 = new BPlaybackSpeedEnum(X_3);
  /** BPlaybackSpeedEnum constant for x4. */
  @Generated
  public static final BPlaybackSpeedEnum x4 = new BPlaybackSpeedEnum(X_4);
  /** BPlaybackSpeedEnum constant for x5. */
  @Generated
  public static final BPlaybackSpeedEnum x5 = new BPlaybackSpeedEnum(X_5);
  /** BPlaybackSpeedEnum constant for x6. */
  @Generated
  public static final BPlaybackSpeedEnum x6 = new BPlaybackSpeedEnum(X_6);
  /** BPlaybackSpeedEnum constant for x7. */
  @Generated
  public static final BPlaybackSpeedEnum x7 = new BPlaybackSpeedEnum(X_7);
  /** BPlaybackSpeedEnum constant for x8. */
  @Generated
  public static final BPlaybackSpeedEnum x8 = new BPlaybackSpeedEnum(X_8);
  /** BPlaybackSpeedEnum constant for x9. */
  @Generated
  public static final BPlaybackSpeedEnum x9 = new BPlaybackSpeedEnum(X_9);
  /** BPlaybackSpeedEnum constant for x10. */
  @Generated
  public static final BPlaybackSpeedEnum x10 = new BPlaybackSpeedEnum(X_10);

  /** Factory method with ordinal. */
  @Generated
  public static BPlaybackSpeedEnum make(int ordinal)
  {
    return (BPlaybackSpeedEnum)x1.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BPlaybackSpeedEnum make(String tag)
  {
    return (BPlaybackSpeedEnum)x1.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BPlaybackSpeedEnum(int ordinal) { super(ordinal); }

//endregion Enum Range Definition

  //region Default

  @Generated
  public static final BPlaybackSpeedEnum DEFAULT = x1;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BPlaybackSpeedEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
