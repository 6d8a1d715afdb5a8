package com.norderio.analytics.algorithm;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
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
 * An algorithm which takes a source string like
 * "foo bar biz" and replaces some old text with new
 * text.  For example if old = 'bar' and new = 'baz'
 * then the output is "foo baz biz".  This is a pure
 * function.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "sourceIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "oldTextIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "newTextIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    )
})
public class BStringReplaceBlock
    extends BOutputBlock
{

//region Property "sourceIn"

  /**
   * Slot for the {@code sourceIn} property.
   * @see #getSourceIn
   * @see #setSourceIn
   */
  @Generated
  public static final Property sourceIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code sourceIn} property.
   * @see #sourceIn
   */
  @Generated
  public BBlockPin getSourceIn()
  {
    return (BBlockPin) get(sourceIn);
  }

  /**
   * Set the {@code sourceIn} property.
   * @see #sourceIn
   */
  @Generated
  public void setSourceIn(BBlockPin v)
  {
    set(sourceIn, v, null);
  }

//endregion Property "sourceIn"

//region Property "oldTextIn"

  /**
   * Slot for the {@code oldTextIn} property.
   * @see #getOldTextIn
   * @see #setOldTextIn
   */
  @Generated
  public static final Property oldTextIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code oldTextIn} property.
   * @see #oldTextIn
   */
  @Generated
  public BBlockPin getOldTextIn()
  {
    return (BBlockPin) get(oldTextIn);
  }

  /**
   * Set the {@code oldTextIn} property.
   * @see #oldTextIn
   */
  @Generated
  public void setOldTextIn(BBlockPin v)
  {
    set(oldTextIn, v, null);
  }

//endregion Property "oldTextIn"

//region Property "newTextIn"

  /**
   * Slot for the {@code newTextIn} property.
   * @see #getNewTextIn
   * @see #setNewTextIn
   */
  @Generated
  public static final Property newTextIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code newTextIn} property.
   * @see #newTextIn
   */
  @Generated
  public BBlockPin getNewTextIn()
  {
    return (BBlockPin) get(newTextIn);
  }

  /**
   * Set the {@code newTextIn} property.
   * @see #newTextIn
   */
  @Generated
  public void setNewTextIn(BBlockPin v)
  {
    set(newTextIn, v, null);
  }

//endregion Property "newTextIn"

//region Type

  @Override
  @Generated
  @SuppressWarnings("unchecked")
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BStringReplaceBlock.class);

//endregion Type

  @Override
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    return new MyTrend(this, cx);
  }

  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    AnalyticValue src = getInput(0).getValue(cx);
    AnalyticValue old = getInput(1).getValue(cx);
    AnalyticValue neu = getInput(2).getValue(cx);

    String res = TextUtil.replace(src.toString(), old.toString(), neu.toString());

    AnalyticValue ret = AnalyticValue.makeString();
    ret
        .copyTimestamp(src)
        .orStatus(src)
        .orStatus(old)
        .orStatus(neu);
    return ret.setValue(res);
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

      AnalyticValue src = getValue(0);
      AnalyticValue old = getValue(1);
      AnalyticValue neu = getValue(2);

      buf.setLength(0);
      buf.append(src.toString());
      TextUtil.replace(buf, old.toString(), neu.toString());

      cache
          .copyTimestamp(src)
          .orStatus(src)
          .orStatus(old)
          .orStatus(neu);
      return cache.setValue(buf.toString());
    }

    StringBuffer buf = new StringBuffer();
    AnalyticValue cache = AnalyticValue.makeString();
  }

}
