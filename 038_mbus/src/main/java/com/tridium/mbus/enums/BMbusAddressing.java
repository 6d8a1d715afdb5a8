/*
 * Defines a closed set of three M-Bus addressing choices, primary, secondary and
 * secondaryExtended, with ordinals 0, 1 and 2 in declaration order. Each choice is a single static
 * instance built by the private constructor. Both make factories look a value up in the range
 * shared through DEFAULT (primary), so they hand back one of those instances instead of creating a
 * new one.
 */
package com.tridium.mbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum represents the type of addressing utilized.
 *
 */

@NiagaraType
@NiagaraEnum(
  range =
  {
    @Range("primary"),
    @Range("secondary"),
    @Range("secondaryExtended"),
  }
)
public final class BMbusAddressing
  extends BFrozenEnum
{

  /*+ ------------ BEGIN BEAN RANGE INFO ----------- +*/
  /*@ Ordinal Field Variables */
  public static final int PRIMARY = 0;
  // Ordinals follow declaration order because the @Range entries give no explicit ordinal.
  public static final int SECONDARY = 1;
  public static final int SECONDARY_EXTENDED = 2;
  /*@ EnumRange Field Variables */
  public static final BMbusAddressing primary = new  BMbusAddressing(PRIMARY);
  public static final BMbusAddressing secondary = new  BMbusAddressing(SECONDARY);
  public static final BMbusAddressing secondaryExtended = new  BMbusAddressing(SECONDARY_EXTENDED);
  /*+ ------------ END BEAN RANGE INFO ------------ +*/

  private  BMbusAddressing(int ordinal)
  {
    // The constructor is private, so the three static members below are the only instances of this
    // enum.
    super(ordinal);
  }
  /*+ ------------ END BEAN START ----------------- +*/
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final BMbusAddressing DEFAULT = primary;

  // Looks the numeric ordinal up in the range reached through DEFAULT; for example make(2) gives
  // secondaryExtended, and an ordinal outside 0 to 2 has no member in this range.
  public static final BMbusAddressing make(int ordinal) {return (BMbusAddressing)DEFAULT.getRange().get(ordinal, false); }

  // Tags are the @Range names, so make("secondary") returns the same instance as the secondary
  // field.
  public static final BMbusAddressing make(String tag)  { return (BMbusAddressing)DEFAULT.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// BFrozenEnum
////////////////////////////////////////////////////////////////

@Override
  public Type getType() { return TYPE; }

/*+ ------------ BEGIN BEAN TYPE INFO ------------ +*/
public static final Type TYPE = Sys.loadType(BMbusAddressing.class);
/*+ ------------ END BEAN TYPE INFO ------------ +*/


}
