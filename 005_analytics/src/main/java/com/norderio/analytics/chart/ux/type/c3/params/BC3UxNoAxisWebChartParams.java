package com.norderio.analytics.chart.ux.type.c3.params;

import com.norderio.analytics.chart.ux.BAnalyticUxWebChartParams;
import com.norderio.analytics.chart.ux.type.c3.BC3NoAxisChartType;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Parameters that are relevant for a c3 chart that is displayed on a non-axis (No x,y axis)
 */
@NiagaraType
@NiagaraProperty(
  name = "chartType",
  type = "BC3NoAxisChartType",
  defaultValue = "BC3NoAxisChartType.DEFAULT"
)
public class BC3UxNoAxisWebChartParams extends BAnalyticUxWebChartParams {


// @formatter:off
  /**
   * Slot that indicates the type of chart.
   */
  @Generated
  public static final Property chartType = newProperty(0, BC3NoAxisChartType.DEFAULT, null);
// @formatter:on

  /**
   * @return the {@link BC3NoAxisChartType} of the chart series.
   */
  @Generated
  public BC3NoAxisChartType getChartType() {
    return (BC3NoAxisChartType)get(chartType);
  }

  /**
   * Sets the chart type of the chart series.
   *
   * @param type the new {@link BC3NoAxisChartType}.
   */
  @Generated
  public void setChartType(BC3NoAxisChartType type) {
    set(chartType, type, null);
  }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BC3UxNoAxisWebChartParams.class);
}
