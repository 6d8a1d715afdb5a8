package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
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
 * Block which passes through only the trend values that lie within the range
 * given by lowLimitIn and highLimitIn; values outside the range are skipped.
 *
 */
@NiagaraType
@NiagaraProperties(
{
  @NiagaraProperty(name="trendIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="highLimitIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
  @NiagaraProperty(name="lowLimitIn",flags=8,type="BBlockPin",defaultValue="new BBlockPin()"),
})
public class BRangeFilterBlock 
  extends BOutputBlock
{
  
  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this,cx);
  }
  
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    return getInput(0).getValue(cx).setStatus(BStatus.NULL);
  }
  
  private static class MyTrend
    extends BlockTrend
  {
    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
    }
    @Override
    protected AnalyticValue getNext() 
    {
      AnalyticValue in;
      AnalyticValue high;
      AnalyticValue low;
      while (advance())
      {
        in = getValue(0);
        high = getValue(1);
        double inVal= in.toNumeric();
        if (inVal > high.toNumeric())
          continue;
        low = getValue(2);
        if (inVal < low.toNumeric())
          continue;
        return in.orStatus(high).orStatus(low);
      }
      return null;
    }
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
  // Property "highLimitIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code highLimitIn} property.
   * @see #getHighLimitIn
   * @see #setHighLimitIn
   */
  @Generated
  public static final Property highLimitIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code highLimitIn} property.
   * @see #highLimitIn
   */
  @Generated
  public BBlockPin getHighLimitIn() { return (BBlockPin)get(highLimitIn); }
  
  /**
   * Set the {@code highLimitIn} property.
   * @see #highLimitIn
   */
  @Generated
  public void setHighLimitIn(BBlockPin v) { set(highLimitIn, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lowLimitIn"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lowLimitIn} property.
   * @see #getLowLimitIn
   * @see #setLowLimitIn
   */
  @Generated
  public static final Property lowLimitIn = newProperty(8, new BBlockPin(), null);
  
  /**
   * Get the {@code lowLimitIn} property.
   * @see #lowLimitIn
   */
  @Generated
  public BBlockPin getLowLimitIn() { return (BBlockPin)get(lowLimitIn); }
  
  /**
   * Set the {@code lowLimitIn} property.
   * @see #lowLimitIn
   */
  @Generated
  public void setLowLimitIn(BBlockPin v) { set(lowLimitIn, v, null); }

  //////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BRangeFilterBlock.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
