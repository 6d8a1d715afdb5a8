package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.bajax.analytics.data.BCombination;

@NiagaraType
@NiagaraProperty(name = "rollup", type = "BCombination", defaultValue = "BCombination.DEFAULT")
@NiagaraProperty(name = "dataTag", type = "String", defaultValue = "hs:energy")
@NiagaraProperty(name = "units", type = "BUnit", defaultValue = "BUnit.DEFAULT")

public class BAnalyticRollupDataTagItem
        extends BStruct
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "rollup"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rollup} property.
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(0, BCombination.DEFAULT, null);
  
  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public BCombination getRollup() { return (BCombination)get(rollup); }
  
  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public void setRollup(BCombination v) { set(rollup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dataTag"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dataTag} property.
   * @see #getDataTag
   * @see #setDataTag
   */
  @Generated
  public static final Property dataTag = newProperty(0, "hs:energy", null);
  
  /**
   * Get the {@code dataTag} property.
   * @see #dataTag
   */
  @Generated
  public String getDataTag() { return getString(dataTag); }
  
  /**
   * Set the {@code dataTag} property.
   * @see #dataTag
   */
  @Generated
  public void setDataTag(String v) { setString(dataTag, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "units"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code units} property.
   * @see #getUnits
   * @see #setUnits
   */
  @Generated
  public static final Property units = newProperty(0, BUnit.DEFAULT, null);
  
  /**
   * Get the {@code units} property.
   * @see #units
   */
  @Generated
  public BUnit getUnits() { return (BUnit)get(units); }
  
  /**
   * Set the {@code units} property.
   * @see #units
   */
  @Generated
  public void setUnits(BUnit v) { set(units, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticRollupDataTagItem.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
