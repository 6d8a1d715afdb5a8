/*
 * Lists the data-record coding values as a frozen enum whose ordinals are the raw code numbers.
 * There are three groups. The mbus_ entries run from 0x0 to 0xE and fit in one nibble. Entries
 * without a prefix run from 0x10 to 0x1E. String, composite date and time-of-day entries run from
 * 0x20 to 0x24. Each code has one static instance. The make factories map a raw code or a tag back
 * to that instance through the range of DEFAULT (none); a code with no entry, such as 0x8, matches
 * no member.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum represents the DIF coding field of the DIB. This represents the
 * amount of bytes allocated and the coding for the data record.
 *
 */
@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range(value = "none", ordinal = 0x0),
    @Range(value = "mbus_integer8bit", ordinal = 0x1),
    @Range(value = "mbus_integer16bit", ordinal = 0x2),
    @Range(value = "mbus_integer24bit", ordinal = 0x3),
    @Range(value = "mbus_integer32bit", ordinal = 0x4),
    @Range(value = "mbus_real32bit", ordinal = 0x5),
    @Range(value = "mbus_integer48bit", ordinal = 0x6),
    @Range(value = "mbus_integer64bit", ordinal = 0x7),
    @Range(value = "mbus_bcd_2digit", ordinal = 0x9),
    @Range(value = "mbus_bcd_4digit", ordinal = 0xA),
    @Range(value = "mbus_bcd_6digit", ordinal = 0xB),
    @Range(value = "mbus_bcd_8digit", ordinal = 0xC),
    @Range(value = "mbus_bcd_12digit", ordinal = 0xE),
    @Range(value = "integer8bit", ordinal = 0x10),
    @Range(value = "integer16bit", ordinal = 0x12),
    @Range(value = "integer24bit", ordinal = 0x13),
    @Range(value = "integer32bit", ordinal = 0x14),
    @Range(value = "real32bit", ordinal = 0x15),
    @Range(value = "real64bit", ordinal = 0x16),
    @Range(value = "integer48bit", ordinal = 0x17),
    @Range(value = "integer64bit", ordinal = 0x18),
    @Range(value = "bcd_2digit", ordinal = 0x19),
    @Range(value = "bcd_4digit", ordinal = 0x1A),
    @Range(value = "bcd_6digit", ordinal = 0x1B),
    @Range(value = "bcd_8digit", ordinal = 0x1C),
    @Range(value = "bcd_12digit", ordinal = 0x1E),
    @Range(value = "string", ordinal = 0x20),
    @Range(value = "cp_16units_and_info", ordinal = 0x21),
    @Range(value = "cp_16date", ordinal = 0x22),
    @Range(value = "cp_32date", ordinal = 0x23),
    @Range(value = "timeOfDay", ordinal = 0x24),
  }
)

public final class BMbusCommandCodes
  extends BFrozenEnum
{
  /*+ ------------ BEGIN BEAN RANGE INFO ----------- +*/
  /*@ Ordinal Field Variables */
  public static final int NONE = 0x0;
  // The mbus_ group stays within 0x0 to 0xF, so each value fits in the low four bits of a byte.
  public static final int MBUS_INTEGER_8BIT = 0x1;
  public static final int MBUS_INTEGER_16BIT = 0x2;
  public static final int MBUS_INTEGER_24BIT = 0x3;
  public static final int MBUS_INTEGER_32BIT = 0x4;
  public static final int MBUS_REAL_32BIT = 0x5;
  public static final int MBUS_INTEGER_48BIT = 0x6;
  public static final int MBUS_INTEGER_64BIT = 0x7;
  // 0x8 is skipped; the BCD entries begin at 0x9, so make(0x8) finds no member.
  public static final int MBUS_BCD_2DIGIT = 0x9;
  public static final int MBUS_BCD_4DIGIT = 0xA;
  public static final int MBUS_BCD_6DIGIT = 0xB;
  public static final int MBUS_BCD_8DIGIT = 0xC;
  // 0xD is skipped, so 12-digit BCD follows 8-digit at 0xE, and 0xF has no entry either.
  public static final int MBUS_BCD_12DIGIT = 0xE;
  // The second group starts at 0x10 with the 8-bit integer, and 0x11 is unused.
  public static final int INTEGER_8BIT = 0x10;
  public static final int INTEGER_16BIT = 0x12;
  public static final int INTEGER_24BIT = 0x13;
  public static final int INTEGER_32BIT = 0x14;
  public static final int REAL_32BIT = 0x15;
  // REAL_64BIT takes 0x16, ahead of INTEGER_48BIT at 0x17 and INTEGER_64BIT at 0x18. This differs
  // from the mbus_ group, where 0x6 is the 48-bit integer. A second-group code therefore can't
  // always be formed by adding 0x10 to its mbus_ counterpart: 16-bit gives 0x2 and 0x12, but
  // 48-bit gives 0x6 and 0x17.
  public static final int REAL_64BIT = 0x16;
  public static final int INTEGER_48BIT = 0x17;
  public static final int INTEGER_64BIT = 0x18;
  // The BCD entries do keep the 0x10 offset: bcd_4digit is 0x1A, which is 0x10 + 0xA, matching
  // mbus_bcd_4digit. 0x1D has no entry.
  public static final int BCD_2DIGIT = 0x19;
  public static final int BCD_4DIGIT = 0x1A;
  public static final int BCD_6DIGIT = 0x1B;
  public static final int BCD_8DIGIT = 0x1C;
  public static final int BCD_12DIGIT = 0x1E;
  // The third group runs from 0x20 to 0x24 without gaps: string, then the composite
  // units-and-info, 16-bit and 32-bit date codes, then time of day.
  public static final int STRING = 0x20;
  public static final int CP_16UNITS_AND_INFO = 0x21;
  public static final int CP_16DATE = 0x22;
  public static final int CP_32DATE = 0x23;
  public static final int TIME_OF_DAY = 0x24;
  /*@ EnumRange Field Variables */
  public static final BMbusCommandCodes none = new  BMbusCommandCodes(NONE);
  // Each instance wraps the matching raw code constant, so mbus_integer8bit.getOrdinal() is 0x1.
  public static final BMbusCommandCodes mbus_integer8bit = new  BMbusCommandCodes(MBUS_INTEGER_8BIT);
  public static final BMbusCommandCodes mbus_integer16bit = new  BMbusCommandCodes(MBUS_INTEGER_16BIT);
  public static final BMbusCommandCodes mbus_integer24bit = new  BMbusCommandCodes(MBUS_INTEGER_24BIT);
  public static final BMbusCommandCodes mbus_integer32bit = new  BMbusCommandCodes(MBUS_INTEGER_32BIT);
  public static final BMbusCommandCodes mbus_real32bit = new  BMbusCommandCodes(MBUS_REAL_32BIT);
  public static final BMbusCommandCodes mbus_integer48bit = new  BMbusCommandCodes(MBUS_INTEGER_48BIT);
  public static final BMbusCommandCodes mbus_integer64bit = new  BMbusCommandCodes(MBUS_INTEGER_64BIT);
  public static final BMbusCommandCodes mbus_bcd_2digit = new  BMbusCommandCodes(MBUS_BCD_2DIGIT);
  public static final BMbusCommandCodes mbus_bcd_4digit = new  BMbusCommandCodes(MBUS_BCD_4DIGIT);
  public static final BMbusCommandCodes mbus_bcd_6digit = new  BMbusCommandCodes(MBUS_BCD_6DIGIT);
  public static final BMbusCommandCodes mbus_bcd_8digit = new  BMbusCommandCodes(MBUS_BCD_8DIGIT);
  public static final BMbusCommandCodes mbus_bcd_12digit = new  BMbusCommandCodes(MBUS_BCD_12DIGIT);
  public static final BMbusCommandCodes integer8bit = new  BMbusCommandCodes(INTEGER_8BIT);
  public static final BMbusCommandCodes integer16bit = new  BMbusCommandCodes(INTEGER_16BIT);
  public static final BMbusCommandCodes integer24bit = new  BMbusCommandCodes(INTEGER_24BIT);
  public static final BMbusCommandCodes integer32bit = new  BMbusCommandCodes(INTEGER_32BIT);
  public static final BMbusCommandCodes real32bit = new  BMbusCommandCodes(REAL_32BIT);
  public static final BMbusCommandCodes real64bit = new  BMbusCommandCodes(REAL_64BIT);
  public static final BMbusCommandCodes integer48bit = new  BMbusCommandCodes(INTEGER_48BIT);
  public static final BMbusCommandCodes integer64bit = new  BMbusCommandCodes(INTEGER_64BIT);
  public static final BMbusCommandCodes bcd_2digit = new  BMbusCommandCodes(BCD_2DIGIT);
  public static final BMbusCommandCodes bcd_4digit = new  BMbusCommandCodes(BCD_4DIGIT);
  public static final BMbusCommandCodes bcd_6digit = new  BMbusCommandCodes(BCD_6DIGIT);
  public static final BMbusCommandCodes bcd_8digit = new  BMbusCommandCodes(BCD_8DIGIT);
  public static final BMbusCommandCodes bcd_12digit = new  BMbusCommandCodes(BCD_12DIGIT);
  public static final BMbusCommandCodes string = new  BMbusCommandCodes(STRING);
  public static final BMbusCommandCodes cp_16units_and_info = new  BMbusCommandCodes(CP_16UNITS_AND_INFO);
  public static final BMbusCommandCodes cp_16date = new  BMbusCommandCodes(CP_16DATE);
  public static final BMbusCommandCodes cp_32date = new  BMbusCommandCodes(CP_32DATE);
  public static final BMbusCommandCodes timeOfDay = new  BMbusCommandCodes(TIME_OF_DAY);
  /*+ ------------ END BEAN RANGE INFO ------------ +*/

  private  BMbusCommandCodes(int ordinal)
  {
    // The private constructor keeps the thirty-one static members as the only instances.
    super(ordinal);
  }
  /*+ ------------ END BEAN START ----------------- +*/
  ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BMbusCommandCodes DEFAULT = none;

  // Lookup is by raw code, not by position: make(0x1A) returns bcd_4digit, and make(0x11) matches
  // no member.
  public static final BMbusCommandCodes make(int ordinal) {return (BMbusCommandCodes)DEFAULT.getRange().get(ordinal, false); }

  // Tags are the @Range names with their underscores as written, for example
  // "cp_16units_and_info".
  public static final BMbusCommandCodes make(String tag)  { return (BMbusCommandCodes)DEFAULT.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////

@Override
  public Type getType() { return TYPE; }

/*+ ------------ BEGIN BEAN TYPE INFO ------------ +*/
public static final Type TYPE = Sys.loadType(BMbusCommandCodes.class);
/*+ ------------ END BEAN TYPE INFO ------------ +*/

}
