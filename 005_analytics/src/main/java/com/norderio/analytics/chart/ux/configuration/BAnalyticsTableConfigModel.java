package com.norderio.analytics.chart.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperties({
  @NiagaraProperty(
    name = "exclusionList",
    type = "BString",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "columnList",
    type = "BString",
    defaultValue = "BString.DEFAULT"
  ),
  @NiagaraProperty(
    name = "colOrder",
    type = "BString",
    defaultValue = "BString.DEFAULT"
  )
})
@NiagaraType
public class BAnalyticsTableConfigModel
  extends BAnalyticsTabConfigBaseModel
{


//region Property "exclusionList"

  /**
   * Slot for the {@code exclusionList} property.
   * @see #getExclusionList
   * @see #setExclusionList
   */
  @Generated 
  public static final Property exclusionList = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code exclusionList} property.
   * @see #exclusionList
   */
  @Generated 
  public String getExclusionList() { return getString(exclusionList); }

  /**
   * Set the {@code exclusionList} property.
   * @see #exclusionList
   */
  @Generated 
  public void setExclusionList(String v) { setString(exclusionList, v, null); }

//endregion Property "exclusionList"

//region Property "columnList"

  /**
   * Slot for the {@code columnList} property.
   * @see #getColumnList
   * @see #setColumnList
   */
  @Generated 
  public static final Property columnList = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code columnList} property.
   * @see #columnList
   */
  @Generated 
  public String getColumnList() { return getString(columnList); }

  /**
   * Set the {@code columnList} property.
   * @see #columnList
   */
  @Generated 
  public void setColumnList(String v) { setString(columnList, v, null); }

//endregion Property "columnList"

//region Property "colOrder"

  /**
   * Slot for the {@code colOrder} property.
   * @see #getColOrder
   * @see #setColOrder
   */
  @Generated 
  public static final Property colOrder = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code colOrder} property.
   * @see #colOrder
   */
  @Generated 
  public String getColOrder() { return getString(colOrder); }

  /**
   * Set the {@code colOrder} property.
   * @see #colOrder
   */
  @Generated 
  public void setColOrder(String v) { setString(colOrder, v, null); }

//endregion Property "colOrder"

//region Type

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BAnalyticsTableConfigModel.class);

//endregion Type


}
