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
    @Range("yes"),
    @Range("no"),
    @Range("inherit")
  }
)

public final class BFoxVideoStreamEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int YES = 0;
  @Generated
  public static final int NO = 1;
  @Generated
  public static final int INHERIT = 2;

  /** BFoxVideoStreamEnum constant for yes. */
  @Generated
  public static final BFoxVideoStreamEnum yes = new BFoxVideoStreamEnum(YES);
  /** BFoxVideoStreamEnum constant for no. */
  @Generated
  public static final BFoxVideoStreamEnum no = new BFoxVideoStreamEnum(NO);
  /** BFoxVideoStreamEnum constant for inherit. */
  @Generated
  public static final BFoxVideoStreamEnum inherit = new BFoxVideoStreamEnum(INHERIT);

  /** Factory method with ordinal. */
  @Generated
  public static BFoxVideoStreamEnum make(int ordinal)
  {
    return (BFoxVideoStreamEnum)yes.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BFoxVideoStreamEnum make(String tag)
  {
    return (BFoxVideoStreamEnum)yes.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BFoxVideoStreamEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BFoxVideoStreamEnum DEFAULT = yes;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFoxVideoStreamEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
