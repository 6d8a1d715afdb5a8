package com.norderio.analytics.algorithm;

import com.norderio.analytics.data.BooleanValue;
import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
  @tag Selects true or false input depending whether "test" value is inside deadband around "baseline" value.
  This block takes the inputs "test", "baseline", and "deadband", plus the
  "true" and "false" inputs to choose from.  If the "test" value is between
  (baseline - deadband) and (baseline + deadband), the "true" input is
  returned; otherwise the "false" input is returned.

  Set "deadbandMode" to either "absolute" or "percent".  An absolute 
  deadband is a constant range expressed in the same units as the "test" 
  value.  For example if you use an absolute mode with a "deadband" value 
  of 10 and "baseline" value of 50, then the "test" values between 40 and
  60 select the "true" input.  You can also use percentage mode to implement
  +/- a percentage range.  Note that you can configure the percentage mode
  to either deadband by percentage or decimal; 20% or .2.
 */
@NiagaraType
@NiagaraProperties({

  /** The value to test against the baseline and deadband */
  @NiagaraProperty(name="testIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The center value around which the deadband is computed */
  @NiagaraProperty(name="baselineIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The deadband variance around the baseline value */
  @NiagaraProperty(name="deadbandIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The input used if "testIn" is within the deadband range */
  @NiagaraProperty(name="trueIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** The input used if "testIn" is outside the deadband range */
  @NiagaraProperty(name="falseIn", type="BBlockPin", defaultValue="new BBlockPin()", flags=8),

  /** If true, then deadband is absolute; otherwise it is relative */
  @NiagaraProperty(
    name="deadbandMode", type="boolean", defaultValue="true", flags=8,
    facets={ @Facet("BFacets.makeBoolean(Utils.lex(\"absolute\"),Utils.lex(\"percent\"))") }),

  /** If true, then deadband is a percentage; otherwise it is a ratio */
  @NiagaraProperty(
    name="percentMode", type="boolean", defaultValue="true", flags=8,
    facets={ @Facet("BFacets.makeBoolean(Utils.lex(\"percent\"),Utils.lex(\"decimal\"))") }),

})
public class BDeadbandSwitchBlock
  extends BOutputBlock
{


  @Generated
  public static final Property testIn = newProperty(8, new BBlockPin(), null);

  @Generated
  public BBlockPin getTestIn()
  {
    return (BBlockPin)get(testIn);
  }

  @Generated
  public void setTestIn(BBlockPin v)
  {
    set(testIn, v, null);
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
// Property: trueIn
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>trueIn</code> property.
   * The input used if "testIn" is within the deadband range
   * @see #getTrueIn
   * @see #setTrueIn
   */
  @Generated
  public static final Property trueIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the <code>trueIn</code> property.
   * The input used if "testIn" is within the deadband range
   * @see #trueIn
   */
  @Generated
  public BBlockPin getTrueIn()
  {
    return (BBlockPin)get(trueIn);
  }

  /**
   * Set the <code>trueIn</code> property.
   * The input used if "testIn" is within the deadband range
   * @see #trueIn
   */

  @Generated
  public void setTrueIn(BBlockPin v)
  {
    set(trueIn, v, null);
  }

////////////////////////////////////////////////////////////////
// Property: falseIn
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>falseIn</code> property.
   * The input used if "testIn" is outside the deadband range
   * @see #getFalseIn
   * @see #setFalseIn
   */
  @Generated
  public static final Property falseIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the <code>falseIn</code> property.
   * The input used if "testIn" is outside the deadband range
   * @see #falseIn
   */
  @Generated
  public BBlockPin getFalseIn()
  {
    return (BBlockPin)get(falseIn);
  }

  /**
   * Set the <code>falseIn</code> property.
   * The input used if "testIn" is outside the deadband range
   * @see #falseIn
   */

  @Generated
  public void setFalseIn(BBlockPin v)
  {
    set(falseIn, v, null);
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

  /** This is a singleton Type instance for {@link com.norderio.analytics.algorithm.BDeadbandSwitchBlock}. */
  @Generated
  public static final Type TYPE =  Sys.loadType(BDeadbandSwitchBlock.class);

////////////////////////////////////////////////////////////////
// Evaluation
////////////////////////////////////////////////////////////////

  @Override
  public AnalyticValue getInputDefault(int i, AnalyticContext cx)
  {
    if (i == 3) return new BooleanValue(System.currentTimeMillis(), true, 0);
    return new BooleanValue(System.currentTimeMillis(), false, 0);
  }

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
    // read baseline and deadband
    AnalyticValue base = getInput(1).getValue(cx);
    AnalyticValue dead = getInput(2).getValue(cx);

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
      
    AnalyticValue test = getInput(0).getValue(cx);
    val = test.toNumeric();
    if (val < min || val > max)
      return getInputValue(4, cx).orStatus(test).orStatus(base).orStatus(dead);
    else
      return getInputValue(3, cx).orStatus(test).orStatus(base).orStatus(dead);
  }

  @Override
  public boolean isInputRequired(int i)
  {
    return i < 3;
  }

///////////////////////////////////////////////////////////
// Trend
///////////////////////////////////////////////////////////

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
      if (!advance()) return null;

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
      
        // pick trend
        AnalyticValue test = getValue(0);
        val = test.toNumeric();
        if (val < min || val > max)
          return getValue(4).orStatus(test).orStatus(base).orStatus(dead);
        else
          return getValue(3).orStatus(test).orStatus(base).orStatus(dead);
    }
  }

}
