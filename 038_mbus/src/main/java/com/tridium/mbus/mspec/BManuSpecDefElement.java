package com.tridium.mbus.mspec;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElement is a manufacturer specification variable block element.
 *
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "offset",
      type = "int",
      defaultValue = "0",
      facets = 
      {
        @Facet("BFacets.make(BFacets.MIN, BInteger.make(0))")
      }
    ),
    @NiagaraProperty(
      name = "length",
      type = "int",
      defaultValue = "0",
      facets = 
      {
        @Facet("BFacets.make(BFacets.MIN, BInteger.make(0))")
      }
    )
})
public abstract class BManuSpecDefElement 
  extends BComponent
{
////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "offset"

  /**
   * Slot for the {@code offset} property.
   * @see #getOffset
   * @see #setOffset
   */
  @Generated
  public static final Property offset = newProperty(0, 0,
    BFacets.make("min", BInteger.make(0)));

  /**
   * Get the {@code offset} property.
   * @see #offset
   */
  @Generated
  public int getOffset() { return getInt(offset); }

  /**
   * Set the {@code offset} property.
   * @see #offset
   */
  @Generated
  public void setOffset(int v) { setInt(offset, v, null); }

  //endregion Property "offset"

  //region Property "length"

  /**
   * Slot for the {@code length} property.
   * @see #getLength
   * @see #setLength
   */
  @Generated
  public static final Property length = newProperty(0, 0,
    BFacets.make("min", BInteger.make(0)));

  /**
   * Get the {@code length} property.
   * @see #length
   */
  @Generated
  public int getLength() { return getInt(length); }

  /**
   * Set the {@code length} property.
   * @see #length
   */
  @Generated
  public void setLength(int v) { setInt(length, v, null); }

  //endregion Property "length"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BManuSpecDefElement.class);

  //endregion Type

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent instanceof BManuSpecDef;
  }

////////////////////////////////////////////////////////////////
/// Other methods
////////////////////////////////////////////////////////////////
  public BManuSpecDef getDef() {return (BManuSpecDef)getParent();}
  
  public BStatusValue getValue(int[] inputArray) {return null;}

}
