package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.util.Utils;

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
 * Block which rolls up its input into a single value.
 *
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name="trendIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="rollup",flags=8,type="BCombination",defaultValue="BCombination.first"),
  @NiagaraProperty(name="timeRange",flags=8,type="BAnalyticTimeRange",defaultValue="BAnalyticTimeRange.make(\"current30days\")"),
  @NiagaraProperty(name="useRequestRollup",flags=8,type="boolean",defaultValue="false"),
  @NiagaraProperty(name="useRequestTimeRange",flags=8,type="boolean",defaultValue="false"),
})
public class BRollupBlock 
  extends BOutputBlock
{
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    cx = prepareContext(cx);
     if (!getInput(0).hasTrend(cx))
       return  getInput(0).getValue(cx);
    AnalyticTrend trend = getInput(0).getTrend(cx);
    try 
    {
      Combiner roll = null;
      if (getUseRequestRollup())
        roll = cx.getRollup(true).makeCombiner();
      else
        roll = getRollup().makeCombiner();
      long end = cx.getEndTime();
      while (trend.hasNext())
      {
        AnalyticValue val = trend.next();
        if (Utils.isEnded(val.getTimestamp(), end))
          break;
        roll.update(val);
      }
      return roll.getValue();
    }
    finally
    {
      if (trend!=null)
        trend.close();
    }
  }
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    cx = prepareContext(cx);
    return getInput(0).getTrend(cx);
  }
  
  private AnalyticContext prepareContext(AnalyticContext cx)
  {
    cx =  new AnalyticContextWrapper(cx);
    if (!getUseRequestTimeRange() || cx.getTimeRange(false) == null)
      cx.setTimeRange(getTimeRange());
    if (!getUseRequestRollup())
      cx.setRollup(getRollup());
    return cx;
  }
  
  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    return getInput(0).hasTrend(cx);
  }
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "trendIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code trendIn} property.
   * @see #getTrendIn
   * @see #setTrendIn
   */
  @Generated
  public static final Property trendIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  
  /**
   * Set the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public void setTrendIn(BBlockPin v) { set(trendIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "rollup"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rollup} property.
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(8, BCombination.first, null);
  
  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public BCombination getRollup() { return (BCombination)get(rollup); }
  
  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public void setRollup(BCombination v) { set(rollup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "timeRange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code timeRange} property.
   * @see #getTimeRange
   * @see #setTimeRange
   */
  @Generated
  public static final Property timeRange = newProperty(8, BAnalyticTimeRange.make("current30days"), null);
  
  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public BAnalyticTimeRange getTimeRange() { return (BAnalyticTimeRange)get(timeRange); }
  
  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public void setTimeRange(BAnalyticTimeRange v) { set(timeRange, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "useRequestRollup"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code useRequestRollup} property.
   * @see #getUseRequestRollup
   * @see #setUseRequestRollup
   */
  @Generated
  public static final Property useRequestRollup = newProperty(8, false, null);
  
  /**
   * Get the {@code useRequestRollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public boolean getUseRequestRollup() { return getBoolean(useRequestRollup); }
  
  /**
   * Set the {@code useRequestRollup} property.
   * @see #useRequestRollup
   */
  @Generated
  public void setUseRequestRollup(boolean v) { setBoolean(useRequestRollup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "useRequestTimeRange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code useRequestTimeRange} property.
   * @see #getUseRequestTimeRange
   * @see #setUseRequestTimeRange
   */
  @Generated
  public static final Property useRequestTimeRange = newProperty(8, false, null);
  
  /**
   * Get the {@code useRequestTimeRange} property.
   * @see #useRequestTimeRange
   */
  @Generated
  public boolean getUseRequestTimeRange() { return getBoolean(useRequestTimeRange); }
  
  /**
   * Set the {@code useRequestTimeRange} property.
   * @see #useRequestTimeRange
   */
  @Generated
  public void setUseRequestTimeRange(boolean v) { setBoolean(useRequestTimeRange, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BRollupBlock.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
