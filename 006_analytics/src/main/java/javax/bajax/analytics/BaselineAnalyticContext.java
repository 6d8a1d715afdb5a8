package javax.bajax.analytics;

import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.BBoolean;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.TimeRange;

/**
 * A request that is compared with a baseline: the same data over the time range given by
 * "baselineTimeRange". A copy (newCopy) is a plain context, the request itself.
 */
public class BaselineAnalyticContext
  extends AnalyticContext
{
  public static final String BASELINE_TIME_RANGE = "baselineTimeRange";

  public static BaselineAnalyticContext make(Map<String, String> params, OrdTarget base)
  {
    // The caller's map is copied, so removing the baseline key here leaves it unchanged. Taking
    // the key out first keeps the plain context from parsing it.
    Map<String, String> rest = new HashMap<>(params);
    String baseline = rest.remove(BASELINE_TIME_RANGE);
    BaselineAnalyticContext cx = new BaselineAnalyticContext(AnalyticContext.make(rest, base));
    // A missing or blank baseline leaves baselineTimeRange null, which means no baseline.
    if (baseline != null && !baseline.trim().isEmpty()) cx.baselineTimeRange = BAnalyticTimeRange.make(baseline);
    return cx;
  }

  private BaselineAnalyticContext(AnalyticContext from) { super(from); }

  /** The time range of the baseline, or null for none. */
  public TimeRange getBaselineTimeRange() { return baselineTimeRange; }

  public BBoolean getIsBaseline() { return isBaseline; }

  /**
   * Returns this, so the flag can be set while the context is passed along.
   */
  public BaselineAnalyticContext setIsBaseline(BBoolean isBaseline)
  {
    this.isBaseline = isBaseline;
    return this;
  }

  private TimeRange baselineTimeRange;
  private BBoolean isBaseline = BBoolean.FALSE;
}
