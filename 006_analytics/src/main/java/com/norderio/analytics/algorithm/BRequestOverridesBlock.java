package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.util.BOptionalSimple;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Id;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.BInterval;
import javax.bajax.analytics.time.Interval;
import javax.bajax.analytics.time.TimeRange;

/**
 * Block which passes its input through, evaluated with the request's
 * aggregation, interval, rollup and time range replaced by any values set here.
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name="in",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="enabled",flags=8,type="boolean",defaultValue="true"),
  @NiagaraProperty(name="aggregation",flags=8,type="BOptionalSimple",defaultValue="new BOptionalSimple(false,BCombination.first)"),
  @NiagaraProperty(name="interval",flags=8,type="BOptionalSimple",defaultValue="new BOptionalSimple(false,BInterval.minute)"),
  @NiagaraProperty(name="rollup",flags=8,type="BOptionalSimple",defaultValue="new BOptionalSimple(false,BCombination.first)"),
  @NiagaraProperty(name="timeRange",flags=8,type="BOptionalSimple",defaultValue="new BOptionalSimple(false,BAnalyticTimeRange.today)"),
})
public class BRequestOverridesBlock 
  extends BOutputBlock
{
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return getInput(0).getTrend(prepare(cx));
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return getInput(0).getValue(prepare(cx));
  }
  
  protected AnalyticContext prepare(AnalyticContext cx)
  {
    if (!getEnabled())
      return cx;
    AnalyticContextWrapper ret = new AnalyticContextWrapper(cx);
    if (getAggregation().getHasValue())
      ret.setAggregation((Combination)getAggregation().getValue());
    if (getInterval().getHasValue())
      ret.setInterval((Interval)getInterval().getValue());
    if (getRollup().getHasValue())
      ret.setRollup((Combination)getRollup().getValue());
    if (getTimeRange().getHasValue())
      ret.setTimeRange((TimeRange)getTimeRange().getValue());
    return ret;
  }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "in"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code in} property.
   * @see #getIn
   * @see #setIn
   */
  @Generated
  public static final Property in = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code in} property.
   * @see #in
   */
  @Generated
  public BBlockPin getIn() { return (BBlockPin)get(in); }
  
  /**
   * Set the {@code in} property.
   * @see #in
   */
  @Generated
  public void setIn(BBlockPin v) { set(in, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "enabled"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(8, true, null);
  
  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }
  
  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "aggregation"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code aggregation} property.
   * @see #getAggregation
   * @see #setAggregation
   */
  @Generated
  public static final Property aggregation = newProperty(8, new BOptionalSimple(false,BCombination.first), null);
  
  /**
   * Get the {@code aggregation} property.
   * @see #aggregation
   */
  @Generated
  public BOptionalSimple getAggregation() { return (BOptionalSimple)get(aggregation); }
  
  /**
   * Set the {@code aggregation} property.
   * @see #aggregation
   */
  @Generated
  public void setAggregation(BOptionalSimple v) { set(aggregation, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "interval"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code interval} property.
   * @see #getInterval
   * @see #setInterval
   */
  @Generated
  public static final Property interval = newProperty(8, new BOptionalSimple(false,BInterval.minute), null);
  
  /**
   * Get the {@code interval} property.
   * @see #interval
   */
  @Generated
  public BOptionalSimple getInterval() { return (BOptionalSimple)get(interval); }
  
  /**
   * Set the {@code interval} property.
   * @see #interval
   */
  @Generated
  public void setInterval(BOptionalSimple v) { set(interval, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "rollup"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code rollup} property.
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(8, new BOptionalSimple(false,BCombination.first), null);
  
  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public BOptionalSimple getRollup() { return (BOptionalSimple)get(rollup); }
  
  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  @Generated
  public void setRollup(BOptionalSimple v) { set(rollup, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "timeRange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code timeRange} property.
   * @see #getTimeRange
   * @see #setTimeRange
   */
  @Generated
  public static final Property timeRange = newProperty(8, new BOptionalSimple(false,BAnalyticTimeRange.today), null);
  
  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public BOptionalSimple getTimeRange() { return (BOptionalSimple)get(timeRange); }
  
  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public void setTimeRange(BOptionalSimple v) { set(timeRange, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BRequestOverridesBlock.class);

  //////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////
  
  private Id id;
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
