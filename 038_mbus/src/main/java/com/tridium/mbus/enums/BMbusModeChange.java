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
  @Range("capable"),
  @Range("incapable")
})
public final class BMbusModeChange extends BFrozenEnum
{
  /**
   *  The capable range value.
   */
  @Generated
  public static final int CAPABLE = 0;

  /**
   *  The incapable range value.
   */
  @Generated
  public static final int INCAPABLE = 1;

  @Generated
  private BMbusModeChange(int ordinal)
  {
    super(ordinal);
  }

  /**
   *  Get the range value of capable.
   */
  @Generated
  public static final BMbusModeChange capable = new BMbusModeChange(CAPABLE);

  /**
   *  Get the range value of incapable.
   */
  @Generated
  public static final BMbusModeChange incapable = new BMbusModeChange(INCAPABLE);

  @Generated
  public static BMbusModeChange make(int ordinal)
  {
    return (BMbusModeChange)capable.getRange().get(ordinal, false);
  }

  @Generated
  public static BMbusModeChange make(String tag)
  {
    return (BMbusModeChange)capable.getRange().get(tag);
  }

  @Generated
  public static final BMbusModeChange DEFAULT = capable;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusModeChange.class);
}
