package com.norderio.analytics.algorithm.missingdata;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines how missing data is treated during aggregation.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range(value = "ignorePoint", ordinal = 0 ),
                @Range(value = "ignoreSeries", ordinal = 1 )
        }
)
public final class BAggregationStrategy
        extends BFrozenEnum
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  public static BAggregationStrategy make(int ordinal) {
    return (BAggregationStrategy)ignorePoint.getRange().get(ordinal, false);
  }

  @Generated
  public static BAggregationStrategy make(String tag) {
    return (BAggregationStrategy)ignorePoint.getRange().get(tag);
  }

  @Generated
  private BAggregationStrategy(int ordinal) { super(ordinal); }

  @Generated
  public static final int IGNORE_POINT = 0;
  @Generated
  public static final int IGNORE_SERIES = 1;
  @Generated
  public static final BAggregationStrategy ignorePoint = new BAggregationStrategy(IGNORE_POINT);
  @Generated
  public static final BAggregationStrategy ignoreSeries = new BAggregationStrategy(IGNORE_SERIES);

  @Generated
  public static final BAggregationStrategy DEFAULT = ignorePoint;
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(com.norderio.analytics.algorithm.missingdata.BAggregationStrategy.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
