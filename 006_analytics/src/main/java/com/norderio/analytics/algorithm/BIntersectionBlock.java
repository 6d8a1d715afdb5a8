package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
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
 * Emits the value of second input at timestamp of first.
 *
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "timestampIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  ),
  @NiagaraProperty(
    name = "valueIn",
    type = "BBlockPin",
    defaultValue = "new BBlockPin()",
    flags = Flags.SUMMARY
  )
})
public class BIntersectionBlock
  extends BOutputBlock
{

  public static final Property timestampIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getTimestampIn() { return (BBlockPin)get(timestampIn); }
  public void setTimestampIn(BBlockPin v) { set(timestampIn, v, null); }

  public static final Property valueIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);
  public BBlockPin getValueIn() { return (BBlockPin)get(valueIn); }
  public void setValueIn(BBlockPin v) { set(valueIn, v, null); }

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
      AnalyticValue v0 = getInput(0).getValue(cx);
      AnalyticValue v1 = getInput(1).getValue(cx);
    // Modifies and returns the second input's value object, giving it the first input's timestamp
    // and OR-ing the first input's status into its own.
    return v1.copyTimestamp(v0).orStatus(v0);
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
      // Advances both inputs together, so the output has exactly one row per step of the shared
      // advance.
      if(!advance()) return null;
      // As in getValue, the first input's status is OR-ed into the second input's own status.
      return getValue(1).orStatus(getValue(0));
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntersectionBlock.class);
}
