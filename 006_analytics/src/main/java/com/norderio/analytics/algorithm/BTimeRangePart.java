/*
 * Selects which end of an analytic time range BTimeRangeOffsetBlock shifts: both ends, only the
 * start or only the end. With START a shifted start past the end is clamped to the end, and with
 * END a shifted end before the start is clamped to the start, so the range never inverts.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("both"),
    @Range("start"),
    @Range("end")
  }
)
public final class BTimeRangePart
  extends BFrozenEnum
{
  public static final BTimeRangePart both = new BTimeRangePart(BTimeRangePart.BOTH);
  public static final BTimeRangePart start = new BTimeRangePart(BTimeRangePart.START);
  public static final BTimeRangePart end = new BTimeRangePart(BTimeRangePart.END);

  public static BTimeRangePart make(int ordinal)
  {
    return (BTimeRangePart)both.getRange().get(ordinal, false);
  }

  public static BTimeRangePart make(String tag)
  {
    return (BTimeRangePart)both.getRange().get(tag);
  }

  private BTimeRangePart(int ordinal)
  {
    super(ordinal);
  }

  public static final BTimeRangePart DEFAULT = both;

  // These ordinals follow the order of the Range tags and are the case labels in the offset
  // block's switch; reordering either one breaks that mapping.
  public static final int BOTH = 0;

  public static final int START = 1;

  public static final int END = 2;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BTimeRangePart.class);

}
