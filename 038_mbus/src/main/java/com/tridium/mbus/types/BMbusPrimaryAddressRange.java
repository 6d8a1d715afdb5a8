package com.tridium.mbus.types;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A range of Mbus primary addresses, used by the primary address scan.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "start",
    type = "int",
    defaultValue = "MbusConst.MIN_PRIMARY"
  ),
  @NiagaraProperty(
    name = "end",
    type = "int",
    defaultValue = "MbusConst.MAX_PRIMARY"
  )
})

public final class BMbusPrimaryAddressRange extends BStruct {

////////////////////////////////////////////////////////////////
// Property "start"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code start} property.
   * @see #getStart
   * @see #setStart
   */
  @Generated
  public static final Property start = newProperty(0, 0, null);

  /**
   * Get the {@code start} property.
   * @see #start
   */
  @Generated
  public int getStart() { return getInt(start); }

  /**
   * Set the {@code start} property.
   * @see #start
   */
  @Generated
  public void setStart(int v) { setInt(start, v, null); }

////////////////////////////////////////////////////////////////
// Property "end"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code end} property.
   * @see #getEnd
   * @see #setEnd
   */
  @Generated
  public static final Property end = newProperty(0, 250, null);

  /**
   * Get the {@code end} property.
   * @see #end
   */
  @Generated
  public int getEnd() { return getInt(end); }

  /**
   * Set the {@code end} property.
   * @see #end
   */
  @Generated
  public void setEnd(int v) { setInt(end, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Return the Type.
   *
   * @see #TYPE
   */
  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BMbusPrimaryAddressRange.class);

  /////////////////////////////////////////////////////////////////
  // Methods 
  /////////////////////////////////////////////////////////////////

  /**
   * @return every address from the lower to the higher bound, inclusive
   */
  public int[] getRangeAsIntArray() {

    int[] result;
    int max, min, no;

    max = Math.max(getStart(), getEnd());
    min = Math.min(getStart(), getEnd());

    result = new int[(max - min) + 1];

    no = min;
    for (int i = 0; i < result.length; i++, no++) {
      result[i] = no;
    }

    return result;

  }

  /**
   * @return every address from the lower to the higher bound, inclusive
   */
  public Array<BInteger> getRangeAsBIntegerArray() {

    Array<BInteger> result;
    int max, min, count, no;

    result = new Array<>(BInteger.class);

    max = Math.max(getStart(), getEnd());
    min = Math.min(getStart(), getEnd());
    count = (max - min) + 1;


    no = min;
    for (int i = 0; i < count; i++, no++) {
      result.add(BInteger.make(no));
    }

    return result;

  }

}
