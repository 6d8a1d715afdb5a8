package com.norderio.analytics.chart.ux.type.c3.params;

import com.norderio.analytics.chart.ux.BAnalyticUxWebChartParams;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The base class for parameters that specify how to configure a c3 chart. The "showOnY2"
 * parameter controls whether the c3 series are displayed on the y2 axis. Subclasses may
 * provide more specific parameters for configuring a chart.
 */
@NiagaraType
@NiagaraProperty (
  name = "showOnY2",
  type = "BBoolean",
  defaultValue = "BBoolean.FALSE"
)
public class BC3ChartTypeParams
  extends BAnalyticUxWebChartParams {

  // @formatter:off
  @Generated
  public static final Property showOnY2 = newProperty(0, BBoolean.make(false).getBoolean(), null);
  // @formatter:on

  /**
   * @return true if the chart series should be displayed on the y2 axis
   */
  @Generated
  public boolean getShowOnY2() {
    return getBoolean(showOnY2);
  }

  /**
   * @param showOnY2 set true to display the chart data on the y2 axis.
   */
  @Generated
  public void setShowOnY2(boolean showOnY2) {
    setBoolean(BC3ChartTypeParams.showOnY2, showOnY2, null);
  }

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BC3ChartTypeParams.class);
}
