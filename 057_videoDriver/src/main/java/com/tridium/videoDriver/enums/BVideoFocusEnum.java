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
    @Range("reset"),
    @Range("focusInFast"),
    @Range("focusInMedium"),
    @Range("focusInSlow"),
    @Range("focusOutFast"),
    @Range("focusOutMedium"),
    @Range("focusOutSlow")  
    }
  )

public final class BVideoFocusEnum extends BFrozenEnum
{

  //region Enum Range Definition

  @Generated
  public static final int NONE = 0;
  @Generated
  public static final int RESET = 1;
  @Generated
  public static final int FOCUS_IN_FAST = 2;
  @Generated
  public static final int FOCUS_IN_MEDIUM = 3;
  @Generated
  public static final int FOCUS_IN_SLOW = 4;
  @Generated
  public static final int FOCUS_OUT_FAST = 5;
  @Generated
  public static final int FOCUS_OUT_MEDIUM = 6;
  @Generated
  public static final int FOCUS_OUT_SLOW = 7;

  /** BVideoFocusEnum constant for none. */
  @Generated
  public static final BVideoFocusEnum none = new BVideoFocusEnum(NONE);
  /** BVideoFocusEnum constant for reset. */
  @Generated
  public static final BVideoFocusEnum reset = new BVideoFocusEnum(RESET);
  /** BVideoFocusEnum constant for focusInFast. */
  @Generated
  public static final BVideoFocusEnum focusInFast = new BVideoFocusEnum(FOCUS_IN_FAST);
  /** BVideoFocusEnum constant for focusInMedium. */
  @Generated
  public static final BVideoFocusEnum focusInMedium = new BVideoFocusEnum(FOCUS_IN_MEDIUM);
  /** BVideoFocusEnum constant for focusInSlow. */
  @Generated
  public static final BVideoFocusEnum focusInSlow = new BVideoFocusEnum(FOCUS_IN_SLOW);
  /** BVideoFocusEnum constant for focusOutFast. */
  @Generated
  public static final BVideoFocusEnum focusOutFast = new BVideoFocusEnum(FOCUS_OUT_FAST);
  /** BVideoFocusEnum constant for focusOutMedium. */
  @Generated
  public static final BVideoFocusEnum focusOutMedium = new BVideoFocusEnum(FOCUS_OUT_MEDIUM);
  /** BVideoFocusEnum constant for focusOutSlow. */
  @Generated
  public static final BVideoFocusEnum focusOutSlow = new BVideoFocusEnum(FOCUS_OUT_SLOW);


  /** Factory method with ordinal. */
  @Generated
  public static BVideoFocusEnum make(int ordinal)
  {
    return (BVideoFocusEnum)none.getRange().get(ordinal, false);
  }

  /** Factory method with tag. */
  @Generated
  public static BVideoFocusEnum make(String tag)
  {
    return (BVideoFocusEnum)none.getRange().get(tag);
  }

  /** Private constructor. */
  @Generated
  private BVideoFocusEnum(int ordinal) { super(ordinal); }

  //endregion Enum Range Definition

  //region Default

  @Generated
  public static final BVideoFocusEnum DEFAULT = none;

  //endregion Default

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BVideoFocusEnum.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
