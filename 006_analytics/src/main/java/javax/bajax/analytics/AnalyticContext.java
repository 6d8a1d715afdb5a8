package javax.bajax.analytics;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;
import javax.bajax.analytics.time.BAnalyticTimeRange;
import javax.bajax.analytics.time.BInterval;
import javax.bajax.analytics.time.Interval;
import javax.bajax.analytics.time.TimeRange;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.algorithm.missingdata.BAggregationStrategy;
import com.norderio.analytics.algorithm.missingdata.BInterpolationAlgorithm;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.data.AnalyticDataPolicy;
import com.norderio.analytics.data.BAnalyticDataDefinition;
import com.norderio.analytics.data.DefaultPolicy;
import com.norderio.analytics.util.NeqlPredicate;

/**
 * An analytic request: the node, the data id, the time range, interval, aggregation (across
 * nodes), rollup (over time), unit, data filter and totalization, with the ord target it came
 * from as its base. What is not given comes from the data's policy or the defaults. The setters
 * return the context.
 */
public class AnalyticContext
  implements Context, AnalyticConstants
{
  public AnalyticContext() {}

  /** A copy of another context. */
  public AnalyticContext(AnalyticContext from)
  {
    // References are shared, not copied: the time range, facets, filter and strategy are the same
    // objects as in from.
    base = from.base;
    node = from.node;
    nodeTarget = from.nodeTarget;
    data = from.data;
    timeRange = from.timeRange;
    interval = from.interval;
    aggregation = from.aggregation;
    rollup = from.rollup;
    unit = from.unit;
    facets = from.facets;
    extra = from.extra;
    dataFilter = from.dataFilter;
    hisTotEnabled = from.hisTotEnabled;
    history = from.history;
    useCache = from.useCache;
    missingDataStrategy = from.missingDataStrategy;
  }

  /** The context of a query's parameters, its node the base target's object unless "node" names one. */
  public static AnalyticContext make(Map<String, String> params, OrdTarget base)
  {
    AnalyticContext cx = new AnalyticContext();
    cx.base = base;
    // The node comes from the base only when the base object is a nav node; a "node" parameter
    // replaces it.
    if (base != null && base.get() instanceof BINavNode)
    {
      cx.node = (BINavNode)base.get();
      cx.nodeTarget = base;
    }
    cx.apply(params);
    return cx;
  }

  /** The context of a query's parameters, with what they leave out taken from the defaults. */
  public static AnalyticContext make(Map<String, String> params, AnalyticContext defaults, Optional<? extends AnalyticContext> parent)
  {
    // Starts from a copy of the defaults, node included, so the defaults stay unchanged. Only the
    // base comes from the parent.
    AnalyticContext cx = new AnalyticContext(defaults);
    parent.ifPresent(p -> cx.base = p.getBase());
    cx.apply(params);
    return cx;
  }

  /** Sets what the parameters give; other parameters become facets of the request. */
  protected void apply(Map<String, String> params)
  {
    for (Map.Entry<String, String> e : params.entrySet())
    {
      // Values are trimmed, but keys are matched as they are.
      String v = e.getValue().trim();
      switch (e.getKey())
      {
        case NODE:
          OrdTarget baseTarget = base instanceof OrdTarget ? (OrdTarget)base : null;
          // Relative ords resolve against the base target's object.
          nodeTarget = BOrd.make(v).resolve(baseTarget == null ? null : baseTarget.get(), baseTarget);
          // A target that is not a nav node fails the cast with ClassCastException.
          node = (BINavNode)nodeTarget.get();
          break;
        case DATA: data = Id.newId(v); break;
        case TIME_RANGE: timeRange = BAnalyticTimeRange.make(v); break;
        case INTERVAL: interval = BInterval.make(v); break;
        case AGGREGATION: aggregation = BCombination.make(v); break;
        case ROLLUP: rollup = BCombination.make(v); break;
        case UNIT: unit = BUnit.getUnit(v); break;
        case DATA_FILTER: setDataFilter(v); break;
        // Anything but "true" (in any case) gives false.
        case TOTALIZE: hisTotEnabled = Boolean.parseBoolean(v); break;
        case HISTORY: history = Boolean.parseBoolean(v); break;
        case USE_CACHE: useCache = Boolean.parseBoolean(v); break;
        case MISSING_DATA: missingDataStrategy = parseStrategy(v); break;
        // Unknown keys become string facets, which are read back through getFacets.
        default: extra = BFacets.make(extra, e.getKey(), BString.make(v));
      }
    }
  }

  /** "ignorePoint|ignoreSeries,none|linearInterpolation|kNearestNeighbour[,k]". */
  private static BMissingDataStrategy parseStrategy(String v)
  {
    // For example, "ignorePoint,kNearestNeighbour,3" sets all three fields, while "ignoreSeries"
    // keeps the default interpolation and k. A k that is not a number throws
    // NumberFormatException. The strategy is always enabled.
    String[] f = v.split(",");
    BMissingDataStrategy ret = new BMissingDataStrategy();
    ret.setEnabled(true);
    ret.setAggregationStrategy(BAggregationStrategy.make(f[0].trim()));
    if (f.length > 1) ret.setInterpolationAlgorithm(BInterpolationAlgorithm.make(f[1].trim()));
    if (f.length > 2) ret.setKValue(Integer.parseInt(f[2].trim()));
    return ret;
  }

  public AnalyticContext newCopy() { return new AnalyticContext(this); }

////////////////////////////////////////////////////////////////
// Node and data
////////////////////////////////////////////////////////////////

  public BINavNode getNode() { return node; }

  public AnalyticContext setNode(BINavNode node)
  {
    this.node = node;
    // Cleared so that getNodeTarget builds the target of the new node.
    nodeTarget = null;
    return this;
  }

  /** The target of the node, which says whether the request's user may read it. */
  public OrdTarget getNodeTarget()
  {
    // Built once and kept. A mounted component resolves its absolute ord against the base, so the
    // request's user applies; any other object is wrapped in a target on the base.
    if (nodeTarget == null && node instanceof BComponent && ((BComponent)node).isMounted())
      nodeTarget = ((BComponent)node).getAbsoluteOrd().resolve(null, base);
    else if (nodeTarget == null && node instanceof BObject)
      nodeTarget = new OrdTarget(base instanceof OrdTarget ? (OrdTarget)base : null, (BObject)node);
    return nodeTarget;
  }

  public Id getData() { return data; }

  public AnalyticContext setData(Id data)
  {
    this.data = data;
    return this;
  }

  /** The policy of the data: the service's, or a default one. */
  public AnalyticDataPolicy getDataPolicy()
  {
    BAnalyticService svc = BAnalyticService.getInstance();
    // The lookup needs both the service and a data id; otherwise a default policy of the id is
    // used, even a null id.
    AnalyticDataPolicy ret = svc == null || data == null ? null : svc.getDataPolicy(data, true);
    return ret != null ? ret : new DefaultPolicy(data);
  }

////////////////////////////////////////////////////////////////
// Time
////////////////////////////////////////////////////////////////

  /** The time range; if none was given and create is true, today. */
  public TimeRange getTimeRange(boolean create)
  {
    // The default is not stored, so getTimeRange(false) still returns null.
    if (timeRange == null && create) return BAnalyticTimeRange.DEFAULT;
    return timeRange;
  }

  public AnalyticContext setTimeRange(TimeRange timeRange)
  {
    this.timeRange = timeRange;
    return this;
  }

  /**
   * Start and end come from the default range when none was given.
   */
  public long getStartTime() { return getTimeRange(true).getStart(); }

  public long getEndTime() { return getTimeRange(true).getEnd(); }

  /** The interval; if none was given and create is true, none (the records as they are). */
  public Interval getInterval(boolean create)
  {
    if (interval == null && create) return BInterval.none;
    return interval;
  }

  public AnalyticContext setInterval(Interval interval)
  {
    this.interval = interval;
    return this;
  }

////////////////////////////////////////////////////////////////
// Combinations
////////////////////////////////////////////////////////////////

  /** How values of several nodes combine; if none was given and create is true, the policy's. */
  public Combination getAggregation(boolean create)
  {
    // Falls back to first when the policy gives no default.
    if (aggregation == null && create) return orFirst(getDataPolicy().getDefaultAggregation());
    return aggregation;
  }

  public AnalyticContext setAggregation(Combination aggregation)
  {
    this.aggregation = aggregation;
    return this;
  }

  /** How values over time combine; if none was given and create is true, the policy's. */
  public Combination getRollup(boolean create)
  {
    if (rollup == null && create) return orFirst(getDataPolicy().getDefaultRollup());
    return rollup;
  }

  public AnalyticContext setRollup(Combination rollup)
  {
    this.rollup = rollup;
    return this;
  }

  private static Combination orFirst(Combination c) { return c == null ? BCombination.first : c; }

////////////////////////////////////////////////////////////////
// Unit and facets
////////////////////////////////////////////////////////////////

  /** The unit; if none is known and create is true, the units of the facets, else the null unit. */
  public BUnit getUnit(boolean create)
  {
    if (unit == null && create)
    {
      // Only a unit value counts; anything else gives the null unit.
      BObject u = getFacets().get(BFacets.UNITS);
      return u instanceof BUnit ? (BUnit)u : BUnit.NULL;
    }
    return unit;
  }

  public AnalyticContext setUnit(BUnit unit)
  {
    this.unit = unit;
    return this;
  }

  /** The facets of the data (given, else the policy's), with the unit and the request's other parameters. */
  public BFacets getFacets()
  {
    BFacets ret = facets;
    // Given facets replace the policy's facets entirely.
    if (ret == null)
    {
      ret = data == null ? null : getDataPolicy().getFacets();
      if (ret == null) ret = BFacets.NULL;
    }
    // The unit replaces any units facet of the data, and the request's other parameters are merged
    // in last.
    if (unit != null && !unit.isNull()) ret = BFacets.make(ret, BFacets.UNITS, unit);
    return extra.isNull() ? ret : BFacets.make(ret, extra);
  }

  public AnalyticContext setFacets(BFacets facets)
  {
    this.facets = facets;
    return this;
  }

////////////////////////////////////////////////////////////////
// Filter, totalization, history, cache, user
////////////////////////////////////////////////////////////////

  /** Which entities (points) below the node give data; null for all. */
  public Predicate<Entity> getDataFilter() { return dataFilter; }

  /** A NEQL filter; empty for all. */
  public AnalyticContext setDataFilter(String neql)
  {
    // A null or blank query clears the filter. Otherwise the query is trimmed and parsed here, so
    // a bad one throws IllegalArgumentException now.
    dataFilter = neql == null || neql.trim().isEmpty() ? null : new NeqlPredicate(neql.trim());
    return this;
  }

  public AnalyticContext setDataFilter(Predicate<Entity> filter)
  {
    dataFilter = filter;
    return this;
  }

  /** Whether totalized histories give the change in each interval rather than their readings. */
  public boolean getHisTotEnabled() { return hisTotEnabled; }

  public AnalyticContext setHisTotEnabled(boolean enabled)
  {
    hisTotEnabled = enabled;
    return this;
  }

  /** Whether trends come from histories (else from current values). */
  public boolean getHistory() { return history; }

  public AnalyticContext setHistory(boolean history)
  {
    this.history = history;
    return this;
  }

  public boolean getUseCache() { return useCache; }

  public AnalyticContext setUseCache(boolean useCache)
  {
    this.useCache = useCache;
    return this;
  }

  /** The user of the ord the request came from, or null. */
  public BUser getUser() { return base == null ? null : base.getUser(); }

  /** The strategy for missing data; if none was given and create is true, the data definition's or the service's. */
  public BMissingDataStrategy getMissingDataStrategy(boolean create)
  {
    // A given strategy is used even when it is disabled, but the data definition's is used only
    // when enabled. After that comes the service's, else a new default strategy.
    if (missingDataStrategy != null || !create) return missingDataStrategy;
    AnalyticDataPolicy policy = data == null ? null : getDataPolicy();
    if (policy instanceof BAnalyticDataDefinition && ((BAnalyticDataDefinition)policy).getMissingDataStrategy().getEnabled())
      return ((BAnalyticDataDefinition)policy).getMissingDataStrategy();
    BAnalyticService svc = BAnalyticService.getInstance();
    return svc != null ? svc.getMissingDataStrategy() : new BMissingDataStrategy();
  }

  public AnalyticContext setMissingDataStrategy(BMissingDataStrategy strategy)
  {
    missingDataStrategy = strategy;
    return this;
  }

  /** The target of the ord the request came from, or null. */
  public Context getBase() { return base; }

  /** A key of everything that makes the request's result, as a query ("node=...;data=...;..."). */
  public String toString()
  {
    // The key covers node, data, times, interval, combinations, unit, filter, totalization,
    // history, user and missing-data strategy. useCache and the facets are not part of it, so
    // requests differing only in those share a key.
    StringBuilder sb = new StringBuilder(NODE).append('=');
    // A node without a nav ord appears by its own toString.
    sb.append(node == null || node.getNavOrd() == null ? String.valueOf(node) : node.getNavOrd().toString());
    sb.append(';').append(DATA).append('=').append(data);
    TimeRange tr = getTimeRange(true);
    // Start and end appear as numbers, taken from the default range when none was given.
    sb.append(';').append(TIME_RANGE).append('=').append(tr.getStart()).append('-').append(tr.getEnd());
    // Interval and combinations appear as given, null when not given, not as their defaults.
    sb.append(';').append(INTERVAL).append('=').append(interval).append(';').append(AGGREGATION).append('=').append(aggregation);
    sb.append(';').append(ROLLUP).append('=').append(rollup);
    sb.append(';').append(UNIT).append('=').append(unit == null ? "" : unit.encodeToString());
    sb.append(';').append(DATA_FILTER).append('=').append(dataFilter == null ? "" : dataFilter.toString());
    sb.append(';').append(TOTALIZE).append('=').append(hisTotEnabled).append(';').append(HISTORY).append('=').append(history);
    sb.append(";user=").append(getUser() == null ? "" : getUser().getUsername());
    sb.append(';').append(MISSING_DATA).append('=').append(missingDataStrategy == null ? "" : missingDataStrategy.toString(null));
    return sb.toString();
  }

  private Context base;
  private BINavNode node;
  private OrdTarget nodeTarget;
  private Id data;
  private TimeRange timeRange;
  private Interval interval;
  private Combination aggregation;
  private Combination rollup;
  private BUnit unit;
  private BFacets facets;
  /**
   * Starts as BFacets.NULL, so getFacets can test isNull without a null check.
   */
  private BFacets extra = BFacets.NULL;
  private Predicate<Entity> dataFilter;
  /**
   * Totalization, history and cache are on unless a request turns them off.
   */
  private boolean hisTotEnabled = true;
  private boolean history = true;
  private boolean useCache = true;
  private BMissingDataStrategy missingDataStrategy;
}
