package com.norderio.analytics.trend;

import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.data.UnitConverter;

/**
 * The trend a request gets back: the values of the trend that answered it (none for null),
 * converted to the unit the request asked for; its context is the request's, with the unit of
 * its values.
 */
public class ExitTrend
  extends AbstractTrend
{
  public ExitTrend(AnalyticTrend trend, AnalyticContext cx)
  {
    super(cx);
    this.trend = trend;
    // Without a trend or a trend context, the source unit is the null unit.
    BUnit from = trend == null || trend.getContext() == null ? BUnit.NULL : trend.getContext().getUnit(true);
    BUnit to = UnitConverter.getConversionUnit(from, cx.getUnit(false), cx);
    // Null means no conversion. Values then pass unchanged, and the context takes the source unit,
    // or keeps its own when the source has none.
    if (to != null)
    {
      converter = UnitConverter.make(from, to);
      // From here on, the request's context reports the unit its values are in.
      cx.setUnit(to);
    }
    else
    {
      converter = null;
      if (!from.isNull()) cx.setUnit(from);
    }
  }

  protected AnalyticValue getNext()
  {
    if (trend == null || !trend.hasNext()) return null;
    AnalyticValue v = trend.next();
    return converter == null ? v : converter.apply(v);
  }

  /** The answering trend ends itself; its values may lie outside the request's range (a day built today). */
  protected boolean isEnded(long time) { return false; }

  public boolean isTotalize() { return trend != null && trend.isTotalize(); }

  protected void onClose() { if (trend != null) trend.close(); }

  private final AnalyticTrend trend;
  private final UnitConverter converter;
}
