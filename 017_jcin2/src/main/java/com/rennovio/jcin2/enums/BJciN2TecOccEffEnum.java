/*
 * Defines a fixed four-value Niagara enum with tags Occupied, Unoccupied, TempOcc and Standby at
 * ordinals 0 to 3, defaulting to Occupied. The static instances are the only objects of this type,
 * and both make overloads hand back those same instances from the shared range.
 */
package com.rennovio.jcin2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = { @Range(value = "Occupied", ordinal = 0), @Range(value = "Unoccupied", ordinal = 1), @Range(value = "TempOcc", ordinal = 2), @Range(value = "Standby", ordinal = 3) },
  defaultValue = "Occupied"
)
public final class BJciN2TecOccEffEnum extends BFrozenEnum
{
  // Switch cases on getOrdinal() need these ints, because the instance fields are not compile-time
  // constants.
  public static final int OCCUPIED = 0;
  public static final int UNOCCUPIED = 1;
  public static final int TEMP_OCC = 2;
  public static final int STANDBY = 3;

  // Enum range definition
  public static final BJciN2TecOccEffEnum Occupied = new BJciN2TecOccEffEnum(OCCUPIED);
  public static final BJciN2TecOccEffEnum Unoccupied = new BJciN2TecOccEffEnum(UNOCCUPIED);
  public static final BJciN2TecOccEffEnum TempOcc = new BJciN2TecOccEffEnum(TEMP_OCC);
  public static final BJciN2TecOccEffEnum Standby = new BJciN2TecOccEffEnum(STANDBY);

  // Factory methods
  public static BJciN2TecOccEffEnum make(int ordinal)
  {
    // make(2) returns TempOcc; Occupied serves only as a handle to the range that every instance
    // shares.
    return (BJciN2TecOccEffEnum)Occupied.getRange().get(ordinal, false);
  }

  public static BJciN2TecOccEffEnum make(String tag)
  {
    // Matches the tag text, so make("Standby") gives the value with ordinal 3.
    return (BJciN2TecOccEffEnum)Occupied.getRange().get(tag);
  }

  /////////////////////////////////////////////////////////////////////////
  // Constructor
  /////////////////////////////////////////////////////////////////////////

  private BJciN2TecOccEffEnum(int ordinal)
  {
    // Private, so no values exist beyond the four above.
    super(ordinal);
  }

  /////////////////////////////////////////////////////////////////////////
  // BEnum
  /////////////////////////////////////////////////////////////////////////

  public static final BJciN2TecOccEffEnum DEFAULT = Occupied;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BJciN2TecOccEffEnum.class);
}
