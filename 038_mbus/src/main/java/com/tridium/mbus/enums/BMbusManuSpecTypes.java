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
  @Range(value = "integerType", ordinal = 0),
  @Range(value = "realType", ordinal = 1),
  @Range(value = "bCDType", ordinal = 2),
  @Range(value = "hexadecimalType", ordinal = 3),
  @Range(value = "stringType", ordinal = 4),
  @Range(value = "bit0Boolean", ordinal = 5),
  @Range(value = "bit1Boolean", ordinal = 6),
  @Range(value = "bit2Boolean", ordinal = 7),
  @Range(value = "bit3Boolean", ordinal = 8),
  @Range(value = "bit4Boolean", ordinal = 9),
  @Range(value = "bit5Boolean", ordinal = 10),
  @Range(value = "bit6Boolean", ordinal = 11),
  @Range(value = "bit7Boolean", ordinal = 12),
  @Range(value = "none", ordinal = 13)
})
public final class BMbusManuSpecTypes extends BFrozenEnum
{
  /**
   *  The integerType range value.
   */
  @Generated
  public static final int INTEGER_TYPE = 0;

  /**
   *  The realType range value.
   */
  @Generated
  public static final int REAL_TYPE = 1;

  /**
   *  The bCDType range value.
   */
  @Generated
  public static final int B_CDTYPE = 2;

  /**
   *  The hexadecimalType range value.
   */
  @Generated
  public static final int HEXADECIMAL_TYPE = 3;

  /**
   *  The stringType range value.
   */
  @Generated
  public static final int STRING_TYPE = 4;

  /**
   *  The bit0Boolean range value.
   */
  @Generated
  public static final int BIT_0BOOLEAN = 5;

  /**
   *  The bit1Boolean range value.
   */
  @Generated
  public static final int BIT_1BOOLEAN = 6;

  /**
   *  The bit2Boolean range value.
   */
  @Generated
  public static final int BIT_2BOOLEAN = 7;

  /**
   *  The bit3Boolean range value.
   */
  @Generated
  public static final int BIT_3BOOLEAN = 8;

  /**
   *  The bit4Boolean range value.
   */
  @Generated
  public static final int BIT_4BOOLEAN = 9;

  /**
   *  The bit5Boolean range value.
   */
  @Generated
  public static final int BIT_5BOOLEAN = 10;

  /**
   *  The bit6Boolean range value.
   */
  @Generated
  public static final int BIT_6BOOLEAN = 11;

  /**
   *  The bit7Boolean range value.
   */
  @Generated
  public static final int BIT_7BOOLEAN = 12;

  /**
   *  The none range value.
   */
  @Generated
  public static final int NONE = 13;

  @Generated
  private BMbusManuSpecTypes(int ordinal)
  {
    super(ordinal);
  }

  /**
   *  Get the range value of integerType.
   */
  @Generated
  public static final BMbusManuSpecTypes integerType = new BMbusManuSpecTypes(INTEGER_TYPE);

  /**
   *  Get the range value of realType.
   */
  @Generated
  public static final BMbusManuSpecTypes realType = new BMbusManuSpecTypes(REAL_TYPE);

  /**
   *  Get the range value of bCDType.
   */
  @Generated
  public static final BMbusManuSpecTypes bCDType = new BMbusManuSpecTypes(B_CDTYPE);

  /**
   *  Get the range value of hexadecimalType.
   */
  @Generated
  public static final BMbusManuSpecTypes hexadecimalType = new BMbusManuSpecTypes(HEXADECIMAL_TYPE);

  /**
   *  Get the range value of stringType.
   */
  @Generated
  public static final BMbusManuSpecTypes stringType = new BMbusManuSpecTypes(STRING_TYPE);

  /**
   *  Get the range value of bit0Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit0Boolean = new BMbusManuSpecTypes(BIT_0BOOLEAN);

  /**
   *  Get the range value of bit1Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit1Boolean = new BMbusManuSpecTypes(BIT_1BOOLEAN);

  /**
   *  Get the range value of bit2Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit2Boolean = new BMbusManuSpecTypes(BIT_2BOOLEAN);

  /**
   *  Get the range value of bit3Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit3Boolean = new BMbusManuSpecTypes(BIT_3BOOLEAN);

  /**
   *  Get the range value of bit4Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit4Boolean = new BMbusManuSpecTypes(BIT_4BOOLEAN);

  /**
   *  Get the range value of bit5Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit5Boolean = new BMbusManuSpecTypes(BIT_5BOOLEAN);

  /**
   *  Get the range value of bit6Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit6Boolean = new BMbusManuSpecTypes(BIT_6BOOLEAN);

  /**
   *  Get the range value of bit7Boolean.
   */
  @Generated
  public static final BMbusManuSpecTypes bit7Boolean = new BMbusManuSpecTypes(BIT_7BOOLEAN);

  /**
   *  Get the range value of none.
   */
  @Generated
  public static final BMbusManuSpecTypes none = new BMbusManuSpecTypes(NONE);

  @Generated
  public static BMbusManuSpecTypes make(int ordinal)
  {
    return (BMbusManuSpecTypes)integerType.getRange().get(ordinal, false);
  }

  @Generated
  public static BMbusManuSpecTypes make(String tag)
  {
    return (BMbusManuSpecTypes)integerType.getRange().get(tag);
  }

  @Generated
  public static final BMbusManuSpecTypes DEFAULT = integerType;

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusManuSpecTypes.class);
}
