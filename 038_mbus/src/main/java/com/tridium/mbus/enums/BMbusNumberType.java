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
  @Range("notKnown"),
  @Range("numericIp"),
  @Range("booleanIp"),
  @Range("enumIp"),
  @Range("stringIp"),
  @Range("dateIp")
})
public final class BMbusNumberType extends BFrozenEnum
{
  /**
   *  The notKnown range value.
   */
  @Generated
  public static final int NOT_KNOWN = 0;

  /**
   *  The numericIp range value.
   */
  @Generated
  public static final int NUMERIC_IP = 1;

  /**
   *  The booleanIp range value.
   */
  @Generated
  public static final int BOOLEAN_IP = 2;

  /**
   *  The enumIp range value.
   */
  @Generated
  public static final int ENUM_IP = 3;

  /**
   *  The stringIp range value.
   */
  @Generated
  public static final int STRING_IP = 4;

  /**
   *  The dateIp range value.
   */
  @Generated
  public static final int DATE_IP = 5;

  @Generated
  private BMbusNumberType(int ordinal)
  {
    super(ordinal);
  }

  /**
   *  Get the range value of notKnown.
   */
  @Generated
  public static final BMbusNumberType notKnown = new BMbusNumberType(NOT_KNOWN);

  /**
   *  Get the range value of numericIp.
   */
  @Generated
  public static final BMbusNumberType numericIp = new BMbusNumberType(NUMERIC_IP);

  /**
   *  Get the range value of booleanIp.
   */
  @Generated
  public static final BMbusNumberType booleanIp = new BMbusNumberType(BOOLEAN_IP);

  /**
   *  Get the range value of enumIp.
   */
  @Generated
  public static final BMbusNumberType enumIp = new BMbusNumberType(ENUM_IP);

  /**
   *  Get the range value of stringIp.
   */
  @Generated
  public static final BMbusNumberType stringIp = new BMbusNumberType(STRING_IP);

  /**
   *  Get the range value of dateIp.
   */
  @Generated
  public static final BMbusNumberType dateIp = new BMbusNumberType(DATE_IP);

  @Generated
  public static BMbusNumberType make(int ordinal)
  {
    return (BMbusNumberType)notKnown.getRange().get(ordinal, false);
  }

  @Generated
  public static BMbusNumberType make(String tag)
  {
    return (BMbusNumberType)notKnown.getRange().get(tag);
  }

  @Generated
  public static final BMbusNumberType DEFAULT = notKnown;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusNumberType.class);
}
