package com.norderio.analytics.algorithm.missingdata;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines the algorithms available for filling in missing data.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                        @Range(value = "none", ordinal = 0 ),
                        @Range(value = "linearInterpolation", ordinal = 1 ),
                        @Range(value = "kNearestNeighbour", ordinal = 2 )
        }
)
public final class BInterpolationAlgorithm
        extends BFrozenEnum
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  @Generated
  public static BInterpolationAlgorithm make(int ordinal) {
    return (BInterpolationAlgorithm)none.getRange().get(ordinal, false);
  }

  @Generated
  public static BInterpolationAlgorithm make(String tag) {
    return (BInterpolationAlgorithm)none.getRange().get(tag);
  }

  @Generated
  private BInterpolationAlgorithm(int ordinal) { super(ordinal); }

  @Generated
  public static final int NONE = 0;
  @Generated
  public static final int LINEAR_INTERPOLATION = 1;
  @Generated
  public static final int K_NEAREST_NEIGHBOUR = 2;
  @Generated
  public static final BInterpolationAlgorithm none = new BInterpolationAlgorithm(NONE);
  @Generated
  public static final BInterpolationAlgorithm linearInterpolation = new BInterpolationAlgorithm(LINEAR_INTERPOLATION);
  @Generated
  public static final BInterpolationAlgorithm kNearestNeighbour = new BInterpolationAlgorithm(K_NEAREST_NEIGHBOUR);

  @Generated
  public static final BInterpolationAlgorithm DEFAULT = none;
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(com.norderio.analytics.algorithm.missingdata.BInterpolationAlgorithm.class);
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
