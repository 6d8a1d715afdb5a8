package com.norderio.analytics.chart.ux.type;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {@Range("lineChart"), @Range("barChart")}
)
public final class BUxAverageProfileChartType
  extends BFrozenEnum
{
  @Generated public static final int LINE_CHART = 0;
  @Generated public static final int BAR_CHART = 1;
  
  @Generated
  public static BUxAverageProfileChartType make(int ordinal)
  {
    return (BUxAverageProfileChartType)lineChart.getRange().get(ordinal, false);
  }
  
  @Generated
  public static BUxAverageProfileChartType make(String tag)
  {
    return (BUxAverageProfileChartType)lineChart.getRange().get(tag);
  }
  
  @Generated
  private BUxAverageProfileChartType(int ordinal)
  {
    super(ordinal);
  }
  
  @Generated public static final BUxAverageProfileChartType lineChart = new BUxAverageProfileChartType(0);
  @Generated public static final BUxAverageProfileChartType barChart = new BUxAverageProfileChartType(1);
  @Generated public static final BUxAverageProfileChartType DEFAULT = lineChart;
  
  @Generated
  public Type getType()
  {
    return TYPE;
  }
  
  @Generated public static final Type TYPE = Sys.loadType(BUxAverageProfileChartType.class);
}
