package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.util.Utils;

import java.util.LinkedList;
import java.util.List;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combiner;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
 * An algorithm which combines its input source trend
 * over a fixed time window.  This is a pure function
 * of the window value and the input trend.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "trendIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "rollup",
      type = "BCombination",
      defaultValue = "BCombination.first",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "useRequestRollup",
      type = "boolean",
      defaultValue = "false"
    ),
    @NiagaraProperty(
      name = "window",
      type = "BRelTime",
      defaultValue = "BRelTime.HOUR",
      flags = Flags.SUMMARY
    )
})
public class BSlidingWindowBlock
    extends BOutputBlock
{

//region Property "trendIn"

  /**
   * Slot for the {@code trendIn} property.
   * @see #getTrendIn
   * @see #setTrendIn
   */
  @Generated
  public static final Property trendIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public BBlockPin getTrendIn()
  {
    return (BBlockPin) get(trendIn);
  }

  /**
   * Set the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public void setTrendIn(BBlockPin v)
  {
    set(trendIn, v, null);
  }

//endregion Property "trendIn"

//region Property "rollup"

  /**
   * Slot for the {@code rollup} property.
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(Flags.SUMMARY, BCombination.first, null);

  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public BCombination getRollup()
  {
    return (BCombination) get(rollup);
  }

  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public void setRollup(BCombination v)
  {
    set(rollup, v, null);
  }

//endregion Property "rollup"

//region Property "useRequestRollup"

  /**
   * Slot for the {@code useRequestRollup} property.
   * @see #getUseRequestRollup
   * @see #setUseRequestRollup
   */
  @Generated
  public static final Property useRequestRollup = newProperty(0, false, null);

  /**
   * Get the {@code useRequestRollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public boolean getUseRequestRollup()
  {
    return getBoolean(useRequestRollup);
  }

  /**
   * Set the {@code useRequestRollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public void setUseRequestRollup(boolean v)
  {
    setBoolean(useRequestRollup, v, null);
  }

//endregion Property "useRequestRollup"

//region Property "window"

  /**
   * Slot for the {@code window} property.
   * @see #getWindow
   * @see #setWindow
   */
  @Generated
  public static final Property window = newProperty(Flags.SUMMARY, BRelTime.HOUR, null);

  /**
   * Get the {@code window} property.
   * @see #window
   */
  @Generated
  public BRelTime getWindow()
  {
    return (BRelTime) get(window);
  }

  /**
   * Set the {@code window} property.
   * @see #window
   */
  @Generated
  public void setWindow(BRelTime v)
  {
    set(window, v, null);
  }

//endregion Property "window"

//region Type

  @Override
  @Generated
  @SuppressWarnings("unchecked")
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BSlidingWindowBlock.class);

//endregion Type

  /**
   * The value is based on the window ending at the
   * current time.
   */
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    Combiner roll = getRollup().makeCombiner();

    if (!getInput(0).hasTrend(cx))
    {
      roll.update(getInput(0).getValue(cx));
      return roll.getValue();
    }

    // create a new context for only this window
    cx = new AnalyticContextWrapper(cx);
    BAbsTime end = Clock.time();
    BAbsTime start = end.subtract(getWindow());
    cx.setTimeRange(BAnalyticTimeRange.make(start, end));

    // default roll calculation using the iterator trend
    AnalyticTrend trend = getInput(0).getTrend(cx);
    try
    {
      long endTs = cx.getEndTime();

      while (trend.hasNext())
      {
        AnalyticValue val = trend.next();
        if (Utils.isEnded(val.getTimestamp(), endTs))
        {
          break;
        }
        roll.update(val);
      }

      return roll.getValue();
    }
    finally
    {
      if (trend != null)
      {
        trend.close();
      }
    }
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  /**
   * Delegate to the source trend.
   */
  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    return getInput(0).hasTrend(cx);
  }

  private static class MyTrend
      extends BlockTrend
  {
    public MyTrend(BSlidingWindowBlock block, AnalyticContext cx)
    {
      super(block, cx);
      if (block.getUseRequestRollup())
      {
        roll = cx.getRollup(true).makeCombiner();
      }
      else
      {
        roll = block.getRollup().makeCombiner();
      }
      windowMillis = block.getWindow().getMillis() - 1;
    }

    @Override
    protected AnalyticValue getNext()
    {
      if (!advance())
      {
        return null;
      }

      AnalyticValue val = getValue(0);
      rows.add(val.newCopy());

      long oldest = val.getTimestamp() - windowMillis;
      while ((val = rows.get(0)).getTimestamp() < oldest)
      {
        rows.remove(0);
      }

      roll.reset();
      rows.forEach(roll);
      roll.getValue().setTimestamp(getValue(0).getTimestamp());

      return roll.getValue();
    }

    private List<AnalyticValue> rows = new LinkedList<>();
    private Combiner roll;
    private long windowMillis;
  }

}
