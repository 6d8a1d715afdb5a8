package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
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
 * An algorithm which concatenates two string inputs
 * together: output = prefixIn + suffixIn.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "prefixIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "suffixIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    )
})
public class BStringConcatBlock
    extends BOutputBlock
{

//region Property "prefixIn"

  /**
   * Slot for the {@code prefixIn} property.
   * @see #getPrefixIn
   * @see #setPrefixIn
   */
  @Generated
  public static final Property prefixIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code prefixIn} property.
   * @see #prefixIn
   */
  @Generated
  public BBlockPin getPrefixIn()
  {
    return (BBlockPin) get(prefixIn);
  }

  /**
   * Set the {@code prefixIn} property.
   * @see #prefixIn
   */
  @Generated
  public void setPrefixIn(BBlockPin v)
  {
    set(prefixIn, v, null);
  }

//endregion Property "prefixIn"

//region Property "suffixIn"

  /**
   * Slot for the {@code suffixIn} property.
   * @see #getSuffixIn
   * @see #setSuffixIn
   */
  @Generated
  public static final Property suffixIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code suffixIn} property.
   * @see #suffixIn
   */
  @Generated
  public BBlockPin getSuffixIn()
  {
    return (BBlockPin) get(suffixIn);
  }

  /**
   * Set the {@code suffixIn} property.
   * @see #suffixIn
   */
  @Generated
  public void setSuffixIn(BBlockPin v)
  {
    set(suffixIn, v, null);
  }

//endregion Property "suffixIn"

//region Type

  @Override
  @Generated
  @SuppressWarnings("unchecked")
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BStringConcatBlock.class);

//endregion Type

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
    AnalyticValue ret = AnalyticValue.makeString();

    ret.setValue(v0.toString() + v1.toString());
    return ret
        .copyTimestamp(v0)
        .orStatus(v0)
        .orStatus(v1);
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
      if (!advance())
      {
        return null;
      }

      AnalyticValue v0 = getValue(0);
      AnalyticValue v1 = getValue(1);

      buf.setLength(0);
      buf.append(v0.toString());
      buf.append(v1.toString());
      cache
          .copyTimestamp(v0)
          .orStatus(v0)
          .orStatus(v1);
      return cache.setValue(buf.toString());
    }

    StringBuilder buf = new StringBuilder();
    AnalyticValue cache = AnalyticValue.makeString();
  }

}
