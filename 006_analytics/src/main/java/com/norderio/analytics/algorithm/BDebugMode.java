/*
 * Defines six fixed debug modes for one analytic execution, plus three predicates. Two predicates
 * say whether a mode covers trend requests or value requests, and the third says whether it covers
 * only the next request. The ordinal constants, the singleton instances, the range annotation and
 * the switch cases all use the same 0 to 5 numbering, so they must change together. The
 * constructor is private, so callers get instances from the static fields or the make factories.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDebugMode represents debug states applied to an individual analytic execution.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range(value = "allRequests", ordinal = 0),
    @Range(value = "allTrendRequests", ordinal = 1),
    @Range(value = "allValueRequests", ordinal = 2),
    @Range(value = "nextRequest", ordinal = 3),
    @Range(value = "nextTrendRequest", ordinal = 4),
    @Range(value = "nextValueRequest", ordinal = 5)
  }
)
public final class BDebugMode
  extends BFrozenEnum
{
  public static final int ALL_REQUESTS = 0;
  public static final int ALL_TREND_REQUESTS = 1;
  public static final int ALL_VALUE_REQUESTS = 2;
  public static final int NEXT_REQUEST = 3;
  public static final int NEXT_TREND_REQUEST = 4;
  public static final int NEXT_VALUE_REQUEST = 5;

////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  public static final BDebugMode allRequests = new BDebugMode(ALL_REQUESTS);
  public static final BDebugMode allTrendRequests = new BDebugMode(ALL_TREND_REQUESTS);
  public static final BDebugMode allValueRequests = new BDebugMode(ALL_VALUE_REQUESTS);
  public static final BDebugMode nextRequest = new BDebugMode(NEXT_REQUEST);
  public static final BDebugMode nextTrendRequest = new BDebugMode(NEXT_TREND_REQUEST);
  public static final BDebugMode nextValueRequest = new BDebugMode(NEXT_VALUE_REQUEST);
  // allRequests is the default: by the predicates below it debugs both trend and value requests
  // and is not limited to the next request.
  public static final BDebugMode DEFAULT = allRequests;

  public static BDebugMode make(int ordinal)
  {
    // Looks the ordinal up in the enum range of an existing instance, so the result is one of the
    // six shared singletons cast back to BDebugMode.
    return (BDebugMode)allRequests.getRange().get(ordinal, false);
  }

  public static BDebugMode make(String tag)
  {
    return (BDebugMode)allRequests.getRange().get(tag);
  }

  private BDebugMode(int ordinal) {super(ordinal);}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDebugMode.class);

  public boolean debugTrendRequests()
  {
    // True for ordinals 0, 1, 3 and 4; allValueRequests and nextValueRequest return false.
    switch (getOrdinal())
    {
      case ALL_REQUESTS:
      case ALL_TREND_REQUESTS:
      case NEXT_REQUEST:
      case NEXT_TREND_REQUEST:
        return true;

      default:
        return false;
    }
  }

  public boolean debugValueRequests()
  {
    // True for ordinals 0, 2, 3 and 5; allTrendRequests and nextTrendRequest return false.
    switch (getOrdinal())
    {
      case ALL_REQUESTS:
      case ALL_VALUE_REQUESTS:
      case NEXT_REQUEST:
      case NEXT_VALUE_REQUEST:
        return true;
      default:
        return false;
    }
  }

  // True only for the three next modes, ordinals 3 to 5, whatever request kind they cover.
  public boolean isNextRequest()
  {
    switch (getOrdinal())
    {
      case NEXT_REQUEST:
      case NEXT_TREND_REQUEST:
      case NEXT_VALUE_REQUEST:
        return true;
      default:
        return false;
    }
  }
}
