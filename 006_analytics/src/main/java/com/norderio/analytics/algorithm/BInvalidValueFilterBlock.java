/*
 * Passes through only those rows of input pin 0's trend whose values are valid. A single value
 * request instead returns input 0's value with its status set to null.
 */
package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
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

/**
 * Filters trend removing rows having null or invalid statuses. All value
 * requests are given invalid status.
 *
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "trendIn",
  type = "BBlockPin",
  defaultValue = "new BBlockPin()",
  flags = Flags.SUMMARY
)
public class BInvalidValueFilterBlock
  extends BOutputBlock
{

  public static final Property trendIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getTrendIn() { return (BBlockPin)get(trendIn); }
  public void setTrendIn(BBlockPin v) { set(trendIn, v, null); }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    // Input 0's value and timestamp are kept; only its status is replaced with null.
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
      // Rows failing isValid are dropped and the loop reads on; null is returned only once advance
      // reports the input has no more rows.
      while (advance())
      {
        AnalyticValue in = getValue(0);
        // A valid row is returned as read, without copying.
        if (in.isValid()) return in;
      }
      return null;
    }
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BInvalidValueFilterBlock.class);
}
