package com.norderio.analytics.chart.ux.type.c3;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This enum identifies the type of chart that c3 chart implementation will display
 * This is applicable for non axis charts
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "pie", ordinal = 0),
    @Range(value = "bar", ordinal = 1)
  }
)
public final class BC3NoAxisChartType
  extends BFrozenEnum {

  @Generated
  private BC3NoAxisChartType(int ordinal) {
    super(ordinal);
  }

  @Generated
  public static BC3NoAxisChartType make(int ordinal) {
    return (BC3NoAxisChartType)pie.getRange().get(ordinal, false);
  }

  @Generated
  public static BC3NoAxisChartType make(String tag) {
    return (BC3NoAxisChartType)pie.getRange().get(tag);
  }

  @Generated
  public Type getType() {
    return TYPE;
  }

  @Generated public static final int PIE = 0;
  @Generated public static final int BAR = 1;



  @Generated public static final BC3NoAxisChartType pie = new BC3NoAxisChartType(PIE);
  @Generated public static final BC3NoAxisChartType bar = new BC3NoAxisChartType(BAR);

  @Generated public static final BC3NoAxisChartType DEFAULT = pie;


  @Generated public static final Type TYPE = Sys.loadType(BC3NoAxisChartType.class);

}
