package com.norderio.analytics.chart.ux.type.c3.params;

import com.norderio.analytics.chart.ux.type.c3.BC3NoAxisChartType;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * c3 chart parameters with a {@link BC3NoAxisChartType} chart type and the
 * y2 axis option of {@link BC3ChartTypeParams}.
 */
@NiagaraType
@NiagaraProperty(
  name = "chartType",
  type = "BC3NoAxisChartType",
  defaultValue = "BC3NoAxisChartType.DEFAULT"
)
public class BC3UxSpecificAxisWebChartParams extends BC3ChartTypeParams {


// @formatter:off
  @Generated
  public static final Property chartType = newProperty(0, BC3NoAxisChartType.DEFAULT, null);
// @formatter:on

  /**
   * Returns the chartType parameter as an enum of the type {@link BC3NoAxisChartType}.
   *
   * @return the chartType parameter as an enum of type {@link BC3NoAxisChartType}.
   */
  @Generated
  public BC3NoAxisChartType getChartType() {
    return (BC3NoAxisChartType)get(chartType);
  }

  /**
   * @param type sets the value of the chartType as an enum.
   */
  @Generated
  public void setChartType(BC3NoAxisChartType type) {
    set(chartType, type, null);
  }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BC3UxSpecificAxisWebChartParams.class);
}
