package com.norderio.analytics.chart.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraProperties({
  @NiagaraProperty(
    name = "offStatus",
    type = "BBoolean",
    defaultValue = "BBoolean.DEFAULT"
  ),
  @NiagaraProperty(
    name = "uniqueKey",
    type = "BString",
    defaultValue = "BString.DEFAULT",
    override = true
   )
})
@NiagaraType
public class BAnalyticsTabConfigEqOpModel
  extends BAnalyticsTabConfigBaseModel
{


//region Property "offStatus"

  /**
   * Slot for the {@code offStatus} property.
   * @see #getOffStatus
   * @see #setOffStatus
   */
  @Generated 
  public static final Property offStatus = newProperty(0, BBoolean.DEFAULT.as(BBoolean.class).getBoolean(), null);

  /**
   * Get the {@code offStatus} property.
   * @see #offStatus
   */
  @Generated 
  public boolean getOffStatus() { return getBoolean(offStatus); }

  /**
   * Set the {@code offStatus} property.
   * @see #offStatus
   */
  @Generated 
  public void setOffStatus(boolean v) { setBoolean(offStatus, v, null); }

//endregion Property "offStatus"

//region Property "uniqueKey"

  /**
   * Slot for the {@code uniqueKey} property.
   * @see #getUniqueKey
   * @see #setUniqueKey
   */
  @Generated 
  public static final Property uniqueKey = newProperty(0, BString.DEFAULT, null);

//endregion Property "uniqueKey"

//region Type

  @Override 
  @Generated 
  public Type getType() { return TYPE; }

  @Generated 
  public static final Type TYPE = Sys.loadType(BAnalyticsTabConfigEqOpModel.class);

//endregion Type

  // Leaves the model unchanged and returns it
  public BAnalyticsTabConfigEqOpModel update(Object obj) {
    return this;
  }

}
