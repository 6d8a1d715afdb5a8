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
  @Range("inactive"),
  @Range("oneShot"),
  @Range("continuous")
})
public final class BMbusTestControl extends BFrozenEnum
{
  /**
   * The inactive range value.
   */
  @Generated
  public static final int INACTIVE = 0;

  /**
   * The oneShot range value.
   */
  @Generated
  public static final int ONE_SHOT = 1;

  /**
   * The continuous range value.
   */
  @Generated
  public static final int CONTINUOUS = 2;

  @Generated
  private BMbusTestControl(int ordinal)
  {
    super(ordinal);
  }

  /**
   * Get the range value of inactive.
   */
  @Generated
  public static final BMbusTestControl inactive = new BMbusTestControl(INACTIVE);

  /**
   * Get the range value of oneShot.
   */
  @Generated
  public static final BMbusTestControl oneShot = new BMbusTestControl(ONE_SHOT);

  /**
   * Get the range value of continuous.
   */
  @Generated
  public static final BMbusTestControl continuous = new BMbusTestControl(CONTINUOUS);

  @Generated
  public static BMbusTestControl make(int ordinal)
  {
    return (BMbusTestControl)inactive.getRange().get(ordinal, false);
  }

  @Generated
  public static BMbusTestControl make(String tag)
  {
    return (BMbusTestControl)inactive.getRange().get(tag);
  }

  @Generated
  public static final BMbusTestControl DEFAULT = inactive;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusTestControl.class);
}
