package com.norderio.analytics.algorithm;

import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
  @tag Checks if "in" value is outside deadband around "baseline" value.
  This block takes 3 inputs: "in", "baseline", and "deadband".  In a trend,
  the "in" values between (baseline - deadband) and (baseline + deadband)
  are filtered out.  A single value request returns the "in" value with
  a status applied.

  Set "deadbandMode" to either "absolute" or "percent".  An absolute 
  deadband is a constant range expressed in the same units as the "in" 
  value.  For example if you use an absolute mode with a "deadband" value 
  of 10 and "baseline" value of 50, then the "in" values between 40 and
  60 will be filtered out.  You can also use percentage mode to implement
  +/- a percentage range.  Note that you can configure the percentage mode
  to either deadband by percentage or decimal; 20% or .2.
 */
@NiagaraType
@NiagaraProperties({

  /** The value to test against the baseline and deadband */
  @NiagaraProperty(name="trendIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The center value around which the deadband is computed */
  @NiagaraProperty(name="baselineIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The deadband variance around the baseline value */
  @NiagaraProperty(name="deadbandIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** If true, then deadband is absolute; otherwise it is relative */
  @NiagaraProperty(
    name="deadbandMode", type="boolean", defaultValue="true", flags=8,
    facets={ @Facet("BFacets.makeBoolean(Utils.lex(\"absolute\"),Utils.lex(\"percent\"))") }),

  /** If true, then deadband is a percentage; otherwise it is a ratio */
  @NiagaraProperty(
    name="percentMode", type="boolean", defaultValue="true", flags=8,
    facets={ @Facet("BFacets.makeBoolean(Utils.lex(\"percent\"),Utils.lex(\"decimal\"))") }),

})
public class BDeadbandFilterBlock
  extends BOutputBlock
{

  @Generated
  public static final Property trendIn = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getTrendIn()
  {
    return (BBlockPin)get(trendIn);
  }

  @Generated
  public void setTrendIn(BBlockPin v)
  {
    set(trendIn, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: baselineIn
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>baselineIn</code> property.
   * The center value around which the deadband is computed
   * @see #getBaselineIn
   * @see #setBaselineIn
   */
  @Generated
  public static final Property baselineIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the <code>baselineIn</code> property.
   * The center value around which the deadband is computed
   * @see #baselineIn
   */
  @Generated
  public BBlockPin getBaselineIn()
  {
    return (BBlockPin)get(baselineIn);
  }

  /**
   * Set the <code>baselineIn</code> property.
   * The center value around which the deadband is computed
   * @see #baselineIn
   */

  @Generated
  public void setBaselineIn(BBlockPin v)
  {
    set(baselineIn, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: deadbandIn
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>deadbandIn</code> property.
   * The deadband variance around the baseline value
   * @see #getDeadbandIn
   * @see #setDeadbandIn
   */
  @Generated
  public static final Property deadbandIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the <code>deadbandIn</code> property.
   * The deadband variance around the baseline value
   * @see #deadbandIn
   */
  @Generated
  public BBlockPin getDeadbandIn()
  {
    return (BBlockPin)get(deadbandIn);
  }

  /**
   * Set the <code>deadbandIn</code> property.
   * The deadband variance around the baseline value
   * @see #deadbandIn
   */

  @Generated
  public void setDeadbandIn(BBlockPin v)
  {
    set(deadbandIn, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: deadbandMode
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>deadbandMode</code> property.
   * If true, then deadband is absolute; otherwise it is relative
   * @see #getDeadbandMode
   * @see #setDeadbandMode
   */
  @Generated
  public static final Property deadbandMode = newProperty(8, true, BFacets.makeBoolean(Utils.lex("absolute"),Utils.lex("percent")));

  /**
   * Get the <code>deadbandMode</code> property.
   * If true, then deadband is absolute; otherwise it is relative
   * @see #deadbandMode
   */
  @Generated
  public boolean getDeadbandMode()
  {
    return getBoolean(deadbandMode);
  }

  /**
   * Set the <code>deadbandMode</code> property.
   * If true, then deadband is absolute; otherwise it is relative
   * @see #deadbandMode
   */

  @Generated
  public void setDeadbandMode(boolean v)
  {
    setBoolean(deadbandMode, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: percentMode
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>percentMode</code> property.
   * If true, then deadband is a percentage; otherwise it is a ratio
   * @see #getPercentMode
   * @see #setPercentMode
   */
  @Generated
  public static final Property percentMode = newProperty(8, true, BFacets.makeBoolean(Utils.lex("percent"),Utils.lex("decimal")));

  /**
   * Get the <code>percentMode</code> property.
   * If true, then deadband is a percentage; otherwise it is a ratio
   * @see #percentMode
   */
  @Generated
  public boolean getPercentMode()
  {
    return getBoolean(percentMode);
  }

  /**
   * Set the <code>percentMode</code> property.
   * If true, then deadband is a percentage; otherwise it is a ratio
   * @see #percentMode
   */

  @Generated
  public void setPercentMode(boolean v)
  {
    setBoolean(percentMode, v, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }

  /** This is a singleton Type instance for {@link com.norderio.analytics.algorithm.BDeadbandFilterBlock}. */
  @Generated
  public static final Type TYPE =  Sys.loadType(BDeadbandFilterBlock.class);

////////////////////////////////////////////////////////////////
// Evaluation
////////////////////////////////////////////////////////////////

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  public boolean isAbsolute() { return getDeadbandMode(); }
  public boolean isDecimal() { return !getPercentMode(); }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return getInput(0).getValue(cx).setStatus(BStatus.NULL);
  }

////////////////////////////////////////////////////////////////
// Trend
////////////////////////////////////////////////////////////////

  private class MyTrend
    extends BlockTrend
  {

    public MyTrend(AlgorithmBlock output, AnalyticContext cx)
    {
      super(output, cx);
    }

    @Override
    protected AnalyticValue getNext()
    {
      while(advance())
      {
        // read baseline and deadband
        AnalyticValue base = getValue(1);
        AnalyticValue dead = getValue(2);

        // compute min/max range inside the deadband
        double val = base.toNumeric();
        double band = 0.0;
        if (isAbsolute())
          band = dead.toNumeric();
        else if (isDecimal())
          band = Math.abs(val) * dead.toNumeric();
        else
          band = Math.abs(val) * (dead.toNumeric()/100.0);
        double min = val - band;
        double max = val + band;

        // if the trend value is in this range, drop it
        AnalyticValue in = getValue(0);
        val = in.toNumeric();
        if (val < min || val > max)
          return in;
      }
      return null;  // no more data
    }
  }

}
