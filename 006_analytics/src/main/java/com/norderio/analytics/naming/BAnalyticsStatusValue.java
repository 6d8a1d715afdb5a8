package com.norderio.analytics.naming;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperty(
  name = "ord",
  type = "BOrd",
  defaultValue = "BOrd.make(\"\")"
)
@NiagaraProperty(
        name = "seriesName",
        type = "BString",
        defaultValue = "BString.DEFAULT"
)
@NiagaraProperty(
        name = "unit",
        type = "BUnit",
        defaultValue = "BUnit.DEFAULT"
)
public class BAnalyticsStatusValue
  extends BAnalyticTrendFlagValue
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "ord"

  /**
   * Slot for the {@code ord} property.
   * @see #getOrd
   * @see #setOrd
   */
  @Generated
  public static final Property ord = newProperty(0, BOrd.make(""), null);

  /**
   * Get the {@code ord} property.
   * @see #setOrd
   */
  @Generated
  public BOrd getOrd() { return (BOrd)get(ord); }

  /**
   * Set the {@code ord} property.
   * @see #getOrd
   */
  @Generated
  public void setOrd(BOrd v) { set(ord, v, null); }

  //endregion Property "ord"

  //region Property "seriesName"

  /**
   * Slot for the {@code seriesName} property.
   * @see #getSeriesName
   * @see #setSeriesName
   */
  @Generated
  public static final Property seriesName = newProperty(0, BString.DEFAULT, null);

  /**
   * Get the {@code seriesName} property.
   * @see #setSeriesName
   */
  @Generated
  public String getSeriesName() { return getString(seriesName); }

  /**
   * Set the {@code seriesName} property.
   * @see #getSeriesName
   */
  @Generated
  public void setSeriesName(String v) { setString(seriesName, v, null); }

  //endregion Property "seriesName"

  //region Property "unit"

  /**
   * Slot for the {@code unit} property.
   * @see #getUnit
   * @see #setUnit
   */
  @Generated
  public static final Property unit = newProperty(0, BUnit.DEFAULT, null);

  /**
   * Get the {@code unit} property.
   * @see #setUnit
   */
  @Generated
  public BUnit getUnit() { return (BUnit)get(unit); }

  /**
   * Set the {@code unit} property.
   * @see #getUnit
   */
  @Generated
  public void setUnit(BUnit v) { set(unit, v, null); }

  //endregion Property "unit"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticsStatusValue.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public BValue getValueValue() {
    return getValue();
  }

  @Override
  public Property getValueProperty() {
    return value;
  }
}
