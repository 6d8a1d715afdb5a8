package com.tridium.mbus.enums;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = {
  @Range(value = "instantaneous", ordinal = 0),
  @Range(value = "maximum", ordinal = 1),
  @Range(value = "minimum", ordinal = 2),
  @Range(value = "errorState", ordinal = 3),
})
public final class BMbusFunction extends BFrozenEnum
{
  /**
   *  The instantaneous range value.
   */
  @Generated
  public static final int INSTANTANEOUS = 0;
  /**
   *  The maximum range value.
   */
  @Generated
  public static final int MAXIMUM = 1;
  /**
   *  The minimum range value.
   */
  @Generated
  public static final int MINIMUM = 2;
  /**
   *  The error state range value.
   */
  @Generated
  public static final int ERROR_STATE = 3;

  @Generated
  private BMbusFunction(int ordinal)
  {
    super(ordinal);
  }

  /**
   *  Get the range value of instantaneous.
   */
  @Generated
  public static final BMbusFunction instantaneous = new BMbusFunction(INSTANTANEOUS);
  /**
   *  Get the range value of maximum.
   */
  @Generated
  public static final BMbusFunction maximum = new BMbusFunction(MAXIMUM);
  /**
   *  Get the range value of minimum.
   */
  @Generated
  public static final BMbusFunction minimum = new BMbusFunction(MINIMUM);
  /**
   *  Get the range value of error state.
   */
  @Generated
  public static final BMbusFunction errorState = new BMbusFunction(ERROR_STATE);

  @Generated
  public static BMbusFunction make(int ordinal)
  {
    return (BMbusFunction)instantaneous.getRange().get(ordinal, false);
  }

  @Generated
  public static BMbusFunction make(String tag)
  {
    return (BMbusFunction)instantaneous.getRange().get(tag);
  }

  @Generated
  public static final BMbusFunction DEFAULT = instantaneous;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusFunction.class);
}
