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
  @Range("asMessage"),
  @Range("zeroLength"),
  @Range("byte4"),
  @Range("byte12"),
  @Range("byte12Mode2")
})
public final class BMbusHeaderTypes extends BFrozenEnum
{
 /**
  *  The asMessage range value.
  */
 @Generated
 public static final int AS_MESSAGE = 0;

 /**
  *  The zeroLength range value.
  */
 @Generated
 public static final int ZERO_LENGTH = 1;

 /**
  *  The byte4 range value.
  */
 @Generated
 public static final int BYTE_4 = 2;

 /**
  *  The byte12 range value.
  */
 @Generated
 public static final int BYTE_12 = 3;

 /**
  *  The byte12Mode2 range value.
  */
 @Generated
 public static final int BYTE_12MODE_2 = 4;

 @Generated
 private BMbusHeaderTypes(int ordinal)
 {
   super(ordinal);
 }

 /**
  *  Get the range value of asMessage.
  */
 @Generated
 public static final BMbusHeaderTypes asMessage = new BMbusHeaderTypes(AS_MESSAGE);

 /**
  *  Get the range value of zeroLength.
  */
 @Generated
 public static final BMbusHeaderTypes zeroLength = new BMbusHeaderTypes(ZERO_LENGTH);

 /**
  *  Get the range value of byte4.
  */
 @Generated
 public static final BMbusHeaderTypes byte4 = new BMbusHeaderTypes(BYTE_4);

 /**
  *  Get the range value of byte12.
  */
 @Generated
 public static final BMbusHeaderTypes byte12 = new BMbusHeaderTypes(BYTE_12);

 /**
  *  Get the range value of byte12Mode2.
  */
 @Generated
 public static final BMbusHeaderTypes byte12Mode2 = new BMbusHeaderTypes(BYTE_12MODE_2);

 @Generated
 public static BMbusHeaderTypes make(int ordinal)
 {
   return (BMbusHeaderTypes)asMessage.getRange().get(ordinal, false);
 }

 @Generated
 public static BMbusHeaderTypes make(String tag)
 {
   return (BMbusHeaderTypes)asMessage.getRange().get(tag);
 }

 @Generated
 public static final BMbusHeaderTypes DEFAULT = asMessage;

 ////////////////////////////////////////////////////////////////
 // Type
 ////////////////////////////////////////////////////////////////

 @Override
 @Generated
 public Type getType() { return TYPE; }

 @Generated
 public static final Type TYPE = Sys.loadType(BMbusHeaderTypes.class);
}
