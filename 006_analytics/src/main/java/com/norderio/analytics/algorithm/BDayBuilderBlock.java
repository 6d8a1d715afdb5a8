package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.time.TimeBinding;
import com.norderio.analytics.trend.SimpleTrend;
import com.norderio.analytics.util.Utils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combiner;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
  @tag Aggregates trend values by time of day into a bucket.
  Every input value is placed into the bucket for its time of day, and
  each bucket is rolled up into a single value.
  It will output one timestamp per bucket: today's date plus the
  time of day of the bucket.  Input values at or after the end time
  of the request context are ignored.

  If <b>useRequestRollup</b> is true, then the rollup computed from
  the request takes precedence.  Otherwise, the rollup configured on this
  block is used instead.

  If <b>useRequestTimeRange</b> is true, then any time range on the request context
  takes precedence.  Otherwise, or if the request has no time range, the
  <b>timeRange</b> configured on this block is used.
 */
@NiagaraType
@NiagaraProperties({

  /** 
    @tag The trend to shrink into a 24 hour period 
   */
  @NiagaraProperty(name="trendIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8), 

  /** 
    @tag Specifies the type of rollup computed for each bucket 
   */
  @NiagaraProperty(name="rollup", type="BCombination", defaultValue="BCombination.first", flags=8), 

  /** 
    @tag Configures the time range to use for any request without one 
   */
  @NiagaraProperty(name="timeRange", type="BAnalyticTimeRange", defaultValue="BAnalyticTimeRange.make(\"previous60days\")", flags=8), 

  /** 
    @tag If true the request rollup takes precedence over the configured rollup
   */
  @NiagaraProperty(name="useRequestRollup", type="boolean", defaultValue="true", flags=8), 

  /** 
    @tag If true the request time range takes precedence over the configured one
   */
  @NiagaraProperty(name="useRequestTimeRange", type="boolean", defaultValue="true", flags=8), 
})
public class BDayBuilderBlock
  extends BOutputBlock
{

////////////////////////////////////////////////////////////////
// Property: trendIn
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>trendIn</code> property.
   * The trend to shrink into a 24 hour period
   * @see #getTrendIn
   * @see #setTrendIn
   */
  @Generated
  public static final Property trendIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the <code>trendIn</code> property.
   * The trend to shrink into a 24 hour period
   * @see #trendIn
   */
  @Generated
  public BBlockPin getTrendIn()
  {
    return (BBlockPin)get(trendIn);
  }

  /**
   * Set the <code>trendIn</code> property.
   * The trend to shrink into a 24 hour period
   * @see #trendIn
   */

  @Generated
  public void setTrendIn(BBlockPin v)
  {
    set(trendIn, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: rollup
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>rollup</code> property.
   * Specifies the type of rollup computed for each bucket
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(8, BCombination.first, null);

  /**
   * Get the <code>rollup</code> property.
   * Specifies the type of rollup computed for each bucket
   * @see #rollup
   */
  @Generated
  public BCombination getRollup()
  {
    return (BCombination)get(rollup);
  }

  /**
   * Set the <code>rollup</code> property.
   * Specifies the type of rollup computed for each bucket
   * @see #rollup
   */

  @Generated
  public void setRollup(BCombination v)
  {
    set(rollup, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: timeRange
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>timeRange</code> property.
   * Configures the time range to use for any request without one
   * @see #getTimeRange
   * @see #setTimeRange
   */
  @Generated
  public static final Property timeRange = newProperty(8, BAnalyticTimeRange.make("previous60days"), null);

  /**
   * Get the <code>timeRange</code> property.
   * Configures the time range to use for any request without one
   * @see #timeRange
   */
  @Generated
  public BAnalyticTimeRange getTimeRange()
  {
    return (BAnalyticTimeRange)get(timeRange);
  }

  /**
   * Set the <code>timeRange</code> property.
   * Configures the time range to use for any request without one
   * @see #timeRange
   */

  @Generated
  public void setTimeRange(BAnalyticTimeRange v)
  {
    set(timeRange, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: useRequestRollup
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>useRequestRollup</code> property.
   * If true the request rollup takes precedence over the configured rollup
   * @see #getUseRequestRollup
   * @see #setUseRequestRollup
   */
  @Generated
  public static final Property useRequestRollup = newProperty(8, true, null);

  /**
   * Get the <code>useRequestRollup</code> property.
   * If true the request rollup takes precedence over the configured rollup
   * @see #useRequestRollup
   */
  @Generated
  public boolean getUseRequestRollup()
  {
    return getBoolean(useRequestRollup);
  }

  /**
   * Set the <code>useRequestRollup</code> property.
   * If true the request rollup takes precedence over the configured rollup
   * @see #useRequestRollup
   */

  @Generated
  public void setUseRequestRollup(boolean v)
  {
    setBoolean(useRequestRollup, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: useRequestTimeRange
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>useRequestTimeRange</code> property.
   * If true the request time range takes precedence over the configured one
   * @see #getUseRequestTimeRange
   * @see #setUseRequestTimeRange
   */
  @Generated
  public static final Property useRequestTimeRange = newProperty(8, true, null);

  /**
   * Get the <code>useRequestTimeRange</code> property.
   * If true the request time range takes precedence over the configured one
   * @see #useRequestTimeRange
   */
  @Generated
  public boolean getUseRequestTimeRange()
  {
    return getBoolean(useRequestTimeRange);
  }

  /**
   * Set the <code>useRequestTimeRange</code> property.
   * If true the request time range takes precedence over the configured one
   * @see #useRequestTimeRange
   */

  @Generated
  public void setUseRequestTimeRange(boolean v)
  {
    setBoolean(useRequestTimeRange, v, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /** This is a singleton Type instance for {@link com.norderio.analytics.algorithm.BDayBuilderBlock}. */
  @Generated
  public static final Type TYPE =  Sys.loadType(BDayBuilderBlock.class);
  
////////////////////////////////////////////////////////////////
// Algorithm
////////////////////////////////////////////////////////////////

  @Override
  public AnalyticTrend getTrend(final AnalyticContext cx)
  {
    final AnalyticTrend trend = getInput(0).getTrend(prepareContext(cx));

    try
    {
      final AnalyticContext ncx = trend.getContext();
      final TreeMap<Long, Combiner> map = new TreeMap<Long, Combiner>();

      // input day starts at this point 
      final long today = TimeBinding.alignDay(TimeBinding.now());

      // compute maximum useable timestamp 
      final long end = ncx.getEndTime();

      // sort all incoming values by their time of day 
      while(trend.hasNext())
      {
        // stop once a value reaches the end time 
        final AnalyticValue val = trend.next();
        if (Utils.isEnded(val.getTimestamp(),end)) break;

        // add this value into the time of day table 
        final Long key = today + TimeBinding.getTimeOfDay(val.getTimestamp());
        Combiner rollup = map.get(key);
        if (rollup == null)
        {
          if (getUseRequestRollup())
            rollup = ncx.getRollup(true).makeCombiner();
          else
            rollup = getRollup().makeCombiner();
          map.put(key, rollup);
        }
        rollup.update(val);
      }

      // stick timeOfDay key into bin timestamp
      final AnalyticContextWrapper w = new AnalyticContextWrapper(ncx);
      w.setTimeRange(BAnalyticTimeRange.today);
      final SimpleTrend ret = new SimpleTrend(w);
      final Iterator<Map.Entry<Long, Combiner>> it = map.entrySet().iterator();
      while(it.hasNext())
      {
        final Map.Entry<Long, Combiner> entry = it.next();
        final Long key = entry.getKey();
        final Combiner rollup = entry.getValue();
        final AnalyticValue res = rollup.getValue();
        res.setTimestamp(key);
        ret.add(res);
      }
      return ret;
    }
    finally
    {
      if (trend != null) trend.close();
    }
  }

//////////////////////////////////////////////////////////////////////////
// Operations
//////////////////////////////////////////////////////////////////////////

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return Utils.rollup(getTrend(cx));
  }

///////////////////////////////////////////////////////////
// Context
///////////////////////////////////////////////////////////

  private AnalyticContext prepareContext(AnalyticContext cx)
  {
    if (cx.getTimeRange(false) == null || !getUseRequestTimeRange())
    { 
      cx = new AnalyticContextWrapper(cx);
      cx.setTimeRange(getTimeRange());
    }
    return cx;
  } 

}
