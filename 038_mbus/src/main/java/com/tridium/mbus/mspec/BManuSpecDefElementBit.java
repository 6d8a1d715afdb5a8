package com.tridium.mbus.mspec;

import com.tridium.mbus.utils.MbusTextUtil;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BManuSpecDefElementBit is a ManuSpec binary value.
 * 
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "bitMask",
      type = "String",
      defaultValue = "BManuSpecDefElementBit.DEFAULT_MASK",
      facets = 
      {
        @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
      }
    ),
    @NiagaraProperty(
      name = "byteMask",
      type = "String",
      defaultValue = "BManuSpecDefElementBit.DEFAULT_MASK",
      facets = 
      {
        @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2))")
      }
    ),
    @NiagaraProperty(
      name = "orFlag",
      type = "boolean",
      defaultValue = "false"
    )
})
public class BManuSpecDefElementBit 
  extends BManuSpecDefElement
{
////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "bitMask"

  /**
   * Slot for the {@code bitMask} property.
   * @see #getBitMask
   * @see #setBitMask
   */
  @Generated
  public static final Property bitMask = newProperty(0, BManuSpecDefElementBit.DEFAULT_MASK,
    BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2)));

  /**
   * Get the {@code bitMask} property.
   * @see #bitMask
   */
  @Generated
  public String getBitMask() { return getString(bitMask); }

  /**
   * Set the {@code bitMask} property.
   * @see #bitMask
   */
  @Generated
  public void setBitMask(String v) { setString(bitMask, v, null); }

  //endregion Property "bitMask"

  //region Property "byteMask"

  /**
   * Slot for the {@code byteMask} property.
   * @see #getByteMask
   * @see #setByteMask
   */
  @Generated
  public static final Property byteMask = newProperty(0, BManuSpecDefElementBit.DEFAULT_MASK,
    BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(2)));

  /**
   * Get the {@code byteMask} property.
   * @see #byteMask
   */
  @Generated
  public String getByteMask() { return getString(byteMask); }

  /**
   * Set the {@code byteMask} property.
   * @see #byteMask
   */
  @Generated
  public void setByteMask(String v) { setString(byteMask, v, null); }

  //endregion Property "byteMask"

  //region Property "orFlag"

  /**
   * Slot for the {@code orFlag} property.
   * @see #getOrFlag
   * @see #setOrFlag
   */
  @Generated
  public static final Property orFlag = newProperty(0, false, null);

  /**
   * Get the {@code orFlag} property.
   * @see #orFlag
   */
  @Generated
  public boolean getOrFlag() { return getBoolean(orFlag); }

  /**
   * Set the {@code orFlag} property.
   * @see #orFlag
   */
  @Generated
  public void setOrFlag(boolean v) { setBoolean(orFlag, v, null); }

  //endregion Property "orFlag"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BManuSpecDefElementBit.class);

  //endregion Type

  /*+ ------------ END AUTO GENERATED CODE -------------- +*/
////////////////////////////////////////////////////////////////
/// Attributes
////////////////////////////////////////////////////////////////  
  
  private static final String DEFAULT_MASK = "00";
  
////////////////////////////////////////////////////////////////
/// Other methods
////////////////////////////////////////////////////////////////
  public BStatusValue getValue(int[] inputArray)
  {
    int hold;
    int bitMaskBits;
    int byteMaskBits;
    
    if (inputArray == null)
    {
      return null;
    }
    else
    {
      bitMaskBits = (16 * MbusTextUtil.hexCharToInt(getBitMask().charAt(0)) + MbusTextUtil.hexCharToInt(getBitMask().charAt(1)));
      byteMaskBits = (16 * MbusTextUtil.hexCharToInt(getByteMask().charAt(0)) + MbusTextUtil.hexCharToInt(getByteMask().charAt(1)));


      hold = (inputArray[getOffset()] & byteMaskBits) & bitMaskBits;
      
      // orFlag: true if any masked bit is set, otherwise all masked bits must be set
      if (getOrFlag())
      {
        if (hold == 0)
          return new BStatusBoolean(false, BStatus.ok);
        else
          return new BStatusBoolean(true, BStatus.ok);
      }
      else
      {
        if (hold == bitMaskBits)
          return new BStatusBoolean(true, BStatus.ok);
        else
          return new BStatusBoolean(false, BStatus.ok);
      }
    }
    
  }

}
