package com.norderio.analytics.report.ux.configuration;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding a group name, the ord of a degree day root node
 * and a guid.
 */

@NiagaraType
@NiagaraProperty(name = "groupName", type = "String", defaultValue = "")
@NiagaraProperty(name = "degDayRoot", type = "BOrd", defaultValue = "BOrd.DEFAULT")
@NiagaraProperty(name = "guid", type = "long", defaultValue = "0")
public class BAnalyticDegreeDayNodeItem
        extends BStruct 
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "groupName"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code groupName} property.
   * @see #getGroupName
   * @see #setGroupName
   */
  @Generated
  public static final Property groupName = newProperty(0, "", null);
  
  /**
   * Get the {@code groupName} property.
   * @see #groupName
   */
  @Generated
  public String getGroupName() { return getString(groupName); }
  
  /**
   * Set the {@code groupName} property.
   * @see #groupName
   */
  @Generated
  public void setGroupName(String v) { setString(groupName, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "degDayRoot"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code degDayRoot} property.
   * @see #getDegDayRoot
   * @see #setDegDayRoot
   */
  @Generated
  public static final Property degDayRoot = newProperty(0, BOrd.DEFAULT, null);
  
  /**
   * Get the {@code degDayRoot} property.
   * @see #degDayRoot
   */
  @Generated
  public BOrd getDegDayRoot() { return (BOrd)get(degDayRoot); }
  
  /**
   * Set the {@code degDayRoot} property.
   * @see #degDayRoot
   */
  @Generated
  public void setDegDayRoot(BOrd v) { set(degDayRoot, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "guid"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code guid} property.
   * @see #getGuid
   * @see #setGuid
   */
  @Generated
  public static final Property guid = newProperty(0, 0L, null);
  
  /**
   * Get the {@code guid} property.
   * @see #guid
   */
  @Generated
  public long getGuid() { return getLong(guid); }
  
  /**
   * Set the {@code guid} property.
   * @see #guid
   */
  @Generated
  public void setGuid(long v) { setLong(guid, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticDegreeDayNodeItem.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
}
