package com.norderio.analytics.chart.ux.type.c3.params;

import com.norderio.analytics.chart.ux.type.c3.BC3AxisChartType;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters that are relevant for a c3 chart that is displayed on axis
 */
@NiagaraType
@NiagaraProperty(
  name = "chartType",
  type = "BC3AxisChartType",
  defaultValue = "BC3AxisChartType.DEFAULT"
)
public class BC3UxAxisWebChartParams extends BC3ChartTypeParams {


// @formatter:off
  /**
   * Slot that indicates the type of chart.
   */
  @Generated
  public static final Property chartType = newProperty(0, BC3AxisChartType.DEFAULT, null);
// @formatter:on

  /**
   * @return the {@link BC3AxisChartType} of the chart series.
   */
  @Generated
  public BC3AxisChartType getChartType() {
    return (BC3AxisChartType)get(chartType);
  }

  /**
   * Sets the chart type of the chart series.
   *
   * @param type the new {@link BC3AxisChartType}.
   */
  @Generated
  public void setChartType(BC3AxisChartType type) {
    set(chartType, type, null);
  }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BC3UxAxisWebChartParams.class);
}
