package com.norderio.analytics.algorithm;

import com.norderio.analytics.AnalyticContextWrapper;
import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.algorithm.BBlockPin;
import javax.bajax.analytics.algorithm.BOutputBlock;
import javax.bajax.analytics.algorithm.BlockTrend;
import javax.bajax.analytics.data.AnalyticNumeric;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.time.BAnalyticTimeRange;

/**
 * An algorithm block which counts time from when the
 * input source trend is true until it goes false.  This
 * is a pure function of the runtime trend calculation.
 */
@NiagaraType
@NiagaraProperties({
    @NiagaraProperty(
      name = "trendIn",
      type = "BBlockPin",
      defaultValue = "new BBlockPin()",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "mode",
      type = "BEnum",
      defaultValue = "BDynamicEnum.make((int)MILLIS_MINUTE)",
      facets = {@Facet(value = "BFacets.makeEnum(MODE)")},
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "timeRange",
      type = "BAnalyticTimeRange",
      defaultValue = "BAnalyticTimeRange.make(\"current30days\")",
      flags = Flags.SUMMARY
    ),
    @NiagaraProperty(
      name = "useRequestTimeRange",
      type = "boolean",
      defaultValue = "true",
      flags = Flags.SUMMARY
    )
})
public class BRuntimeBlock
    extends BOutputBlock
{

  public static final BEnumRange MODE = BEnumRange.make(new int[]{1, 1000, 60000, 3600000}, new String[]{Utils.lex("millis"), Utils.lex("seconds"),
      Utils.lex("minutes"), Utils.lex("hours")});

//region Property "trendIn"

  /**
   * Slot for the {@code trendIn} property.
   * @see #getTrendIn
   * @see #setTrendIn
   */
  @Generated
  public static final Property trendIn = newProperty(Flags.SUMMARY, new BBlockPin(), null);

  /**
   * Get the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public BBlockPin getTrendIn()
  {
    return (BBlockPin) get(trendIn);
  }

  /**
   * Set the {@code trendIn} property.
   * @see #trendIn
   */
  @Generated
  public void setTrendIn(BBlockPin v)
  {
    set(trendIn, v, null);
  }

//endregion Property "trendIn"

//region Property "mode"

  /**
   * Slot for the {@code mode} property.
   * @see #getMode
   * @see #setMode
   */
  @Generated
  public static final Property mode = newProperty(Flags.SUMMARY, BDynamicEnum.make(60000), BFacets.makeEnum(BRuntimeBlock.MODE));

  /**
   * Get the {@code mode} property.
   * @see #mode
   */
  @Generated
  public BEnum getMode()
  {
    return (BEnum) get(mode);
  }

  /**
   * Set the {@code mode} property.
   * @see #mode
   */
  @Generated
  public void setMode(BEnum v)
  {
    set(mode, v, null);
  }

//endregion Property "mode"

//region Property "timeRange"

  /**
   * Slot for the {@code timeRange} property.
   * @see #getTimeRange
   * @see #setTimeRange
   */
  @Generated
  public static final Property timeRange = newProperty(Flags.SUMMARY, BAnalyticTimeRange.make("current30days"), null);

  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public BAnalyticTimeRange getTimeRange()
  {
    return (BAnalyticTimeRange) get(timeRange);
  }

  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public void setTimeRange(BAnalyticTimeRange v)
  {
    set(timeRange, v, null);
  }

//endregion Property "timeRange"

//region Property "useRequestTimeRange"

  /**
   * Slot for the {@code useRequestTimeRange} property.
   * @see #getUseRequestTimeRange
   * @see #setUseRequestTimeRange
   */
  @Generated
  public static final Property useRequestTimeRange = newProperty(Flags.SUMMARY, true, null);

  /**
   * Get the {@code useRequestTimeRange} property.
   * @see #useRequestTimeRange
   */
  @Generated
  public boolean getUseRequestTimeRange()
  {
    return getBoolean(useRequestTimeRange);
  }

  /**
   * Set the {@code useRequestTimeRange} property.
   * @see #useRequestTimeRange
   */
  @Generated
  public void setUseRequestTimeRange(boolean v)
  {
    setBoolean(useRequestTimeRange, v, null);
  }

//endregion Property "useRequestTimeRange"

//region Type

  @Override
  @Generated
  @SuppressWarnings("unchecked")
  public Type getType()
  {
    return TYPE;
  }

  @Generated
  public static final Type TYPE = Sys.loadType(BRuntimeBlock.class);

//endregion Type

  /**
   * The value is based on the entire time range of the
   * analytic request.
   */
  @Override
  public AnalyticValue getValue(AnalyticContext cx)
  {
    cx = prepareContext(cx);

    AnalyticNumeric ret = AnalyticValue.makeNumeric();
    if (!getInput(0).hasTrend(cx))
    {
      return ret.setValue(0.0);
    }

    AnalyticTrend trend = getInput(0).getTrend(cx);
    try
    {
      double millis = Utils.runtimeMillis(trend);
      return ret.setValue(millis / getMode().getOrdinal());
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
  public AnalyticTrend getTrend(AnalyticContext cx)
  {
    cx = prepareContext(cx);
    return new MyTrend(this, cx);
  }

  /**
   * Trend is always available.
   */
  @Override
  public boolean hasTrend(AnalyticContext cx)
  {
    return true;
  }

  private AnalyticContext prepareContext(AnalyticContext cx)
  {
    if (!getUseRequestTimeRange() || cx.getTimeRange(false) == null)
    {
      cx = new AnalyticContextWrapper(cx);
      cx.setTimeRange(getTimeRange());
    }
    return cx;
  }

  private static class MyTrend extends BlockTrend
  {
    public MyTrend(AlgorithmBlock block, AnalyticContext cx)
    {
      super(block, cx);
      mode = ((BRuntimeBlock) block).getMode();
    }

    @Override
    protected AnalyticValue getNext()
    {
      while (advance())
      {
        AnalyticValue val = getValue(0);
        long curTs = val.getTimestamp();

        if (lastTs < 0)
        {
          lastTs = curTs;
          lastVal = val.toBoolean();
          lastSts = val.getStatus();
          continue;
        }

        if (lastVal)
        {
          runtime += curTs - lastTs;
        }
        else
        {
          runtime = 0;
        }

        cache
            .setValue((double) runtime / mode.getOrdinal())
            .setStatus(lastSts)
            .setTimestamp(curTs);

        lastTs = curTs;
        lastVal = val.toBoolean() && val.isValid();
        lastSts = val.getStatus();
        return cache;
      }

      return null;
    }

    private AnalyticNumeric cache = AnalyticValue.makeNumeric();
    private long lastTs = -1;
    private int lastSts = 0;
    private boolean lastVal = false;
    private long runtime = 0;
    private BEnum mode;
  }

}
