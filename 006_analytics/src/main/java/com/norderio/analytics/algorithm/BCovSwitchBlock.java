package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.data.BooleanValue;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

@NiagaraType
/*
 Switches between the true and false inputs when the test input changes value
 */
@NiagaraProperties(
        {
                @NiagaraProperty(
                        name = "testIn",
                        type = "BBlockPin",
                        defaultValue = "new BBlockPin()",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "trueIn",
                        type = "BBlockPin",
                        defaultValue = "new BBlockPin()",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "falseIn",
                        type = "BBlockPin",
                        defaultValue = "new BBlockPin()",
                        flags = 8
                ),
                @NiagaraProperty(
                        name = "valueSearchLimit",
                        type = "BRelTime",
                        defaultValue = "BRelTime.HOUR",
                        flags = 8
                )
        }
)
public class BCovSwitchBlock
    extends BOutputBlock
{
  @Override
  public AnalyticValue getInputDefault(int idx, AnalyticContext cx)
  {
    if(idx == 1)
      return new BooleanValue(System.currentTimeMillis(), true, 0);
    return new BooleanValue(System.currentTimeMillis(), false, 0);
  }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    AnalyticTrend trend = getInput(0).getTrend(prepareContext(cx));
    try
    {
      // find the last test value inside the search window
      long end = trend.getContext().getEndTime();
      AnalyticValue last = null;
      AnalyticValue value = null;
      while (trend.hasNext())
      {
        value = trend.next();
        if (end > 0 && value.getTimestamp() > end)
          break;
        if (last == null)
        {
          last = value.newCopy();
        } else
        {
          last.copy(value);
        }
      }

      AnalyticValue current = getInput(0).getValue(cx);
      if (last != null && !current.statusValueEquals(last))
      {
        value = getInputValue(1, cx);
      }
      else
      {
        value = getInputValue(2, cx);
      }
      return value.orStatus(current);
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
  public boolean isInputRequired(int idx)
  {
    return idx == 0;
  }

  private AnalyticContext prepareContext(AnalyticContext cx)
  {
    AnalyticContextWrapper wrapper = new AnalyticContextWrapper(cx);
    BAbsTime now = Clock.time();
    BAbsTime start = now.subtract(getValueSearchLimit());
    wrapper.setTimeRange(BAnalyticTimeRange.make(start, now));
    return wrapper;
  }

  private static class MyTrend extends BlockTrend
  {
    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }

    @Override
    protected AnalyticValue getNext()
    {
      if(!advance())
        return null;

      AnalyticValue val = getValue(0);
      if(last == null)
      {
        last = val.newCopy();
      }

      AnalyticValue ret = null;
      if(!val.statusValueEquals(last))
        ret = getValue(1);
      else
        ret = getValue(2);
      
      last.copy(val);
      return ret.orStatus(val);
    }

    private AnalyticValue last;
  }

////////////////////////////////////////////////////////////////
// Property test in
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property testIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code test in} property.
   * @see #testIn
   */
  @Generated
  public BBlockPin getTestIn() { return (BBlockPin)get(testIn); }

  /**
   * Set the {@code test in} property.
   * @see #testIn
   */
  @Generated
  public void setTestIn(BBlockPin v) { set(testIn, v, null); }

////////////////////////////////////////////////////////////////
// Property true in
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property trueIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code true in} property.
   * @see #trueIn
   */
  @Generated
  public BBlockPin getTrueIn() { return (BBlockPin)get(trueIn); }

  /**
   * Set the {@code true in} property.
   * @see #trueIn
   */
  @Generated
  public void setTrueIn(BBlockPin v) { set(trueIn, v, null); }

////////////////////////////////////////////////////////////////
// Property false in
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property falseIn = newProperty(8, new BBlockPin(), null);

  /**
   * Get the {@code false in} property.
   * @see #falseIn
   */
  @Generated
  public BBlockPin getFalseIn() { return (BBlockPin)get(falseIn); }

  /**
   * Set the {@code false in} property.
   * @see #falseIn
   */
  @Generated
  public void setFalseIn(BBlockPin v) { set(falseIn, v, null); }

////////////////////////////////////////////////////////////////
// Property value Search Limit
////////////////////////////////////////////////////////////////

  @Generated
  public static final Property valueSearchLimit = newProperty(8, BRelTime.HOUR, null);

  /**
   * Get the {@code value Search Limit} property.
   * @see #valueSearchLimit
   */
  @Generated
  public BRelTime getValueSearchLimit() { return (BRelTime)get(valueSearchLimit); }

  /**
   * Set the {@code value Search Limit} property.
   * @see #valueSearchLimit
   */
  @Generated
  public void setValueSearchLimit(BRelTime v) { set(valueSearchLimit, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCovSwitchBlock.class);

}
