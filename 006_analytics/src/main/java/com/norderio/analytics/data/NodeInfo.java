package com.norderio.analytics.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.history.BHistoryId;
import javax.baja.history.BHistoryRecord;
import javax.baja.history.BHistoryService;
import javax.baja.history.BIHistory;
import javax.baja.history.BTrendRecord;
import javax.baja.history.db.HistoryDatabaseConnection;
import javax.baja.history.ext.BHistoryExt;
import javax.baja.nav.BINavNode;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combiner;

import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.alert.AlertEntry;
import com.norderio.analytics.alert.BAnalyticAlert;
import com.norderio.analytics.algorithm.Algorithm;
import com.norderio.analytics.algorithm.missingdata.BAggregationStrategy;
import com.norderio.analytics.algorithm.missingdata.BInterpolationAlgorithm;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.algorithm.outlier.BOutlierHandling;
import com.norderio.analytics.history.BInterpolationTrendFlags;
import com.norderio.analytics.trend.AggregateTrend;
import com.norderio.analytics.trend.ConstantTrend;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.trend.IgnoredAggregateTrend;
import com.norderio.analytics.trend.IntervalTrend;
import com.norderio.analytics.trend.SimpleTrend;
import com.norderio.analytics.util.Utils;

/**
 * What the analytic engine knows of a node: the source of each data id there, and the alert
 * entries that watch it. The data of an id at a node is:
 * <ul>
 * <li>for an algorithm id, the algorithm, when it is available for the node;</li>
 * <li>for a tag, the node itself when it has the tag (a point: its value and history; another
 * component: the tag's value), else every component below it that has the tag, aggregated.</li>
 * </ul>
 * A point's history is the one its n:history tag names, else the one of its history extension.
 */
public final class NodeInfo
{
  /** The info of a node (null if there is none and create is false). */
  public static NodeInfo get(BINavNode node, boolean create)
  {
    // A null node has no info.
    if (node == null) return null;
    // Components are their own keys. Other nodes are keyed by their ord's text, so two objects for
    // one ord share an info. Nodes without an ord are keyed by themselves.
    Object key = key(node);
    NodeInfo ret = infos.get(key);
    if (ret == null && create)
    {
      NodeInfo made = new NodeInfo(node);
      // When threads race, the first info stored wins, and every caller gets that one.
      ret = infos.putIfAbsent(key, made);
      if (ret == null) ret = made;
    }
    return ret;
  }

  /** Forgets every node's sources and entries. */
  public static void clear() { infos.clear(); }

  private static Object key(BINavNode node)
  {
    if (node instanceof BComponent) return node;
    Object ord = node.getNavOrd();
    return ord == null ? node : ord.toString();
  }

  private NodeInfo(BINavNode node) { this.node = node; }

  public BINavNode getNode() { return node; }

////////////////////////////////////////////////////////////////
// Sources
////////////////////////////////////////////////////////////////

  /** The source of the data at the node, or null when there is none. */
  public AnalyticDataSource getAnalyticDataSource(Id id, boolean create, AnalyticContext cx)
  {
    if (id == null) return null;
    BAnalyticService svc = BAnalyticService.getInstance();
    // Without a service, caching is on. With the cache skipped, every call builds a new source and
    // nothing is stored.
    boolean useCache = svc == null || !svc.getSkipDataSourceCache();
    synchronized (sources)
    {
      // containsKey is used because null is cached too: once a node is found without the data, it
      // is not searched again.
      if (useCache && sources.containsKey(id)) return sources.get(id);
    }
    // Without create, only a cached source is returned.
    if (!create) return null;
    // The source is built outside the lock, so two threads may both build one; the last put stays.
    AnalyticDataSource ret = makeSource(id, svc);
    if (useCache) synchronized (sources) { sources.put(id, ret); }
    return ret;
  }

  public boolean isAnalyticDataSourceNotNull(Id id, boolean create) { return getAnalyticDataSource(id, create, null) != null; }

  private AnalyticDataSource makeSource(Id id, BAnalyticService svc)
  {
    Algorithm alg = svc == null ? null : svc.getAlgorithm(id);
    // An algorithm id never falls back to tags. When the algorithm is unavailable, the result is
    // null, and that null is cached.
    if (alg != null) return alg.isAvailable(node) ? new AlgorithmSource(alg) : null;

    List<AnalyticDataSource> found = new ArrayList<>();
    // The identity set stops cycles and stops a proxy and its target from being visited twice.
    collect(node, id, found, Collections.newSetFromMap(new IdentityHashMap<>()));
    if (found.isEmpty()) return null;
    // A single source is returned as it is, without aggregating.
    if (found.size() == 1) return found.get(0);
    return new AggregateSource(found);
  }

  /** The sources of the tag at the node, or below it where the node does not have it. */
  private static void collect(BINavNode node, Id id, List<AnalyticDataSource> found, Set<Object> seen)
  {
    BINavNode actual = Utils.getProxyTarget(node);
    // Both the proxy and its target are marked; if either was seen already, the node is skipped.
    if (!seen.add(node) || (actual != node && !seen.add(actual))) return;
    if (actual instanceof Entity)
    {
      Optional<BIDataValue> tag = ((Entity)actual).tags().get(id);
      if (tag.isPresent())
      {
        // A point with the tag always gives its own value and history, whatever the tag's value. A
        // marker on another component gives nothing, yet still stops the descent.
        if (actual instanceof BControlPoint) found.add(new PointSource((BControlPoint)actual));
        else if (!(tag.get() instanceof BMarker)) found.add(new TagValueSource((Entity)actual, tag.get()));
        return;
      }
    }
    // The children of both the proxy and the target are searched.
    BINavNode[] kids = node.getNavChildren();
    if (kids != null) for (BINavNode kid : kids) collect(kid, id, found, seen);
    if (actual != node && actual.getNavChildren() != null) for (BINavNode kid : actual.getNavChildren()) collect(kid, id, found, seen);
  }

////////////////////////////////////////////////////////////////
// Alert entries
////////////////////////////////////////////////////////////////

  public AlertEntry getEntry(BAnalyticAlert alert)
  {
    synchronized (entries) { return entries.get(alert); }
  }

  public void putEntry(BAnalyticAlert alert, AlertEntry entry)
  {
    synchronized (entries) { entries.put(alert, entry); }
  }

////////////////////////////////////////////////////////////////
// Source kinds
////////////////////////////////////////////////////////////////

  /** An algorithm computed for the node of the request. */
  private static final class AlgorithmSource
    implements AnalyticDataSource
  {
    AlgorithmSource(Algorithm alg) { this.alg = alg; }

    public AnalyticTrend getTrend(AnalyticContext cx)
    {
      AnalyticTrend ret = alg.getTrend(cx);
      // An algorithm's null trend becomes an empty trend.
      return ret == null ? new EmptyTrend(cx) : ret;
    }

    public AnalyticValue getValue(AnalyticContext cx)
    {
      AnalyticValue ret = alg.getValue(cx);
      // An algorithm's null value becomes a value of null status.
      return ret == null ? Values.make(cx).setStatus(BStatus.NULL) : ret;
    }

    public boolean hasTrend(AnalyticContext cx) { return alg.hasTrend(cx); }

    private final Algorithm alg;
  }

  /** A tag's value on a component that is not a point: the same at every time. */
  private static final class TagValueSource
    implements AnalyticDataSource
  {
    TagValueSource(Entity entity, BIDataValue value)
    {
      this.entity = entity;
      this.value = value;
    }

    public AnalyticValue getValue(AnalyticContext cx) { return Values.make(value); }

    public AnalyticTrend getTrend(AnalyticContext cx) { return new ConstantTrend(getValue(cx), cx); }

    public boolean hasTrend(AnalyticContext cx) { return false; }

    public String toString() { return String.valueOf(entity); }

    private final Entity entity;
    private final BIDataValue value;
  }

  /** The sources below a node, aggregated by the request's aggregation; the request's data filter picks them. */
  private static final class AggregateSource
    implements AnalyticDataSource
  {
    AggregateSource(List<AnalyticDataSource> sources) { this.sources = sources; }

    private List<AnalyticDataSource> filtered(AnalyticContext cx)
    {
      // With no filter, every source is used. The filter tests only points; tag value sources are
      // always kept.
      Predicate<Entity> filter = cx == null ? null : cx.getDataFilter();
      if (filter == null) return sources;
      List<AnalyticDataSource> ret = new ArrayList<>();
      for (AnalyticDataSource s : sources)
      {
        if (!(s instanceof PointSource) || filter.test(((PointSource)s).point)) ret.add(s);
      }
      return ret;
    }

    public AnalyticValue getValue(AnalyticContext cx)
    {
      // Unlike filtered, this requires a non-null context.
      Combiner c = cx.getAggregation(true).makeCombiner();
      for (AnalyticDataSource s : filtered(cx)) c.update(s.getValue(cx));
      return c.getValue();
    }

    public AnalyticTrend getTrend(AnalyticContext cx)
    {
      List<AnalyticTrend> trends = new ArrayList<>();
      // Each source gets its own copy, because a point source writes its unit into the context.
      for (AnalyticDataSource s : filtered(cx)) trends.add(s.getTrend(cx.newCopy()));
      if (trends.isEmpty()) return new EmptyTrend(cx);
      BMissingDataStrategy mds = cx.getMissingDataStrategy(true);
      Combiner c = cx.getAggregation(true).makeCombiner();
      // With the ignorePoint strategy enabled, the trends are aggregated by IgnoredAggregateTrend;
      // otherwise by AggregateTrend.
      AnalyticTrend ret = mds.getEnabled() && mds.getAggregationStrategy() == BAggregationStrategy.ignorePoint ? new IgnoredAggregateTrend(trends, c) : new AggregateTrend(trends, c);
      AnalyticContext first = trends.get(0).getContext();
      // A request without a unit takes the first trend's unit.
      if (cx.getUnit(false) == null) cx.setUnit(first.getUnit(false));
      ret.setContext(cx);
      return ret;
    }

    public boolean hasTrend(AnalyticContext cx)
    {
      // One source with a trend is enough.
      for (AnalyticDataSource s : filtered(cx)) if (s.hasTrend(cx)) return true;
      return false;
    }

    private final List<AnalyticDataSource> sources;
  }

  /**
   * A point: its current value, and its history rolled up into the request's intervals. On the
   * way the data definition's outlier handling drops records, a totalized history (the service's
   * totalization test) gives the change of each interval, a COV history (the COV test) carries
   * its last value into intervals without records, and the missing data strategy fills the
   * intervals that stay empty.
   */
  private static final class PointSource
    implements AnalyticDataSource
  {
    PointSource(BControlPoint point) { this.point = point; }

    /** Gives the request the point's unit and facets where it has none. */
    private void prepare(AnalyticContext cx)
    {
      BFacets f = point.getFacets();
      // Only the unit is taken, and only when the request has none.
      if (cx.getUnit(false) == null && f.get(BFacets.UNITS) instanceof BUnit) cx.setUnit((BUnit)f.get(BFacets.UNITS));
    }

    public AnalyticValue getValue(AnalyticContext cx)
    {
      prepare(cx);
      return Values.make(point.getOutStatusValue());
    }

    public boolean hasTrend(AnalyticContext cx) { return cx.getHistory() && history() != null; }

    public AnalyticTrend getTrend(AnalyticContext cx)
    {
      prepare(cx);
      BIHistory h = cx.getHistory() ? history() : null;
      // With history off or no history, the trend repeats the current value.
      if (h == null) return new ConstantTrend(getValue(cx), cx);

      BAnalyticService svc = BAnalyticService.getInstance();
      // Totalizing takes precedence: a point is treated as COV only when it is not totalized.
      // Without the service, it is neither.
      boolean totalize = cx.getHisTotEnabled() && svc != null && svc.getTotalizationTest().test(point);
      boolean cov = !totalize && svc != null && svc.getCovTest().test(point);
      // A totalized history is read from its first record, so the first reading in the range has
      // one before it to take the change from.
      List<AnalyticValue> raw = read(h, cx, totalize);
      BOutlierHandling outliers = cx.getDataPolicy() instanceof BAnalyticDataDefinition ? ((BAnalyticDataDefinition)cx.getDataPolicy()).getOutlier() : null;
      // Outliers are dropped before the changes are taken, so a dropped reading never yields a
      // change.
      if (outliers != null) raw = dropOutliers(raw, outliers);
      if (totalize) raw = changes(raw);

      SimpleTrend records = new SimpleTrend(cx);
      long start = cx.getStartTime();
      // Records before the start are dropped only now; for a totalized history they serve only as
      // the base of the first change.
      for (AnalyticValue v : raw) if (v.getTimestamp() >= start) records.add(v);
      // The changes of a totalized history are always summed, whatever rollup was requested.
      Combiner rollup = totalize ? BCombination.sum.makeCombiner() : cx.getRollup(true).makeCombiner();
      AnalyticTrend binned = new IntervalTrend(records, cx, rollup, cov)
      {
        public boolean isTotalize() { return totalize; }
      };
      BMissingDataStrategy mds = cx.getMissingDataStrategy(true);
      // The trend is left unfilled when the interval has ordinal 0, the strategy is off, or its
      // algorithm is none.
      if (cx.getInterval(true).getOrdinal() == 0 || !mds.getEnabled() || mds.getInterpolationAlgorithm() == BInterpolationAlgorithm.none) return binned;
      return fillMissing(binned, mds);
    }

    /** The records up to the end of the range, from its start (from the first for a totalized history). */
    private List<AnalyticValue> read(BIHistory h, AnalyticContext cx, boolean fromFirst)
    {
      List<AnalyticValue> ret = new ArrayList<>();
      try (HistoryDatabaseConnection conn = connection())
      {
        BAbsTime start = fromFirst ? null : BAbsTime.make(cx.getStartTime());
        // The range is read up to one millisecond before its end time.
        try (TableCursor<BHistoryRecord> c = conn.timeQuery(h, start, BAbsTime.make(cx.getEndTime() - 1)).cursor())
        {
          while (c.next())
          {
            BHistoryRecord r = c.get();
            // Records that are not trend records are skipped.
            if (!(r instanceof BTrendRecord)) continue;
            BTrendRecord tr = (BTrendRecord)r;
            AnalyticValue v = Values.make(tr.getValueValue());
            ret.add(v.setTimestamp(tr.getTimestamp().getMillis()).setStatus(tr.getStatus().getBits()));
          }
        }
      }
      catch (Exception e)
      {
        // On a failure, the records read so far are still returned.
        Utils.log().warning(point.toPathString() + ": " + e);
      }
      return ret;
    }

    /** Records of an outlier status, of a filtered kind (NaN...), beyond the raw limits or changing beyond the delta limits. */
    private static List<AnalyticValue> dropOutliers(List<AnalyticValue> raw, BOutlierHandling oh)
    {
      List<AnalyticValue> ret = new ArrayList<>();
      int statusBits = oh.getStatus().getBits();
      AnalyticValue last = null;
      for (AnalyticValue v : raw)
      {
        // A record with any of the outlier statuses is dropped.
        if ((v.getStatus() & statusBits) != 0) continue;
        double d = v.toNumeric();
        if (oh.getRawDataFilter().getValues().matches(d)) continue;
        if (!oh.getRawDataFilter().getHighLimit().getUnspecified() && d > oh.getRawDataFilter().getHighLimit().getValue()) continue;
        if (!oh.getRawDataFilter().getLowLimit().getUnspecified() && d < oh.getRawDataFilter().getLowLimit().getValue()) continue;
        // The delta is taken from the last kept record. For example, with 10 kept, 50 dropped and
        // then 12, the delta is 2.
        if (last != null)
        {
          double delta = d - last.toNumeric();
          if (!oh.getDeltaValues().getHighLimit().getUnspecified() && delta > oh.getDeltaValues().getHighLimit().getValue()) continue;
          if (!oh.getDeltaValues().getLowLimit().getUnspecified() && delta < oh.getDeltaValues().getLowLimit().getValue()) continue;
        }
        ret.add(v);
        last = v;
      }
      return ret;
    }

    /** The readings of a totalized history as the change since the reading before (a reset counts from 0). */
    private static List<AnalyticValue> changes(List<AnalyticValue> raw)
    {
      List<AnalyticValue> ret = new ArrayList<>();
      AnalyticValue last = null;
      for (AnalyticValue v : raw)
      {
        // Null readings are skipped and never become the base.
        if (v.isNull()) continue;
        if (last != null)
        {
          double delta = v.toNumeric() - last.toNumeric();
          // Readings 100 then 130 give 30. A drop, such as 130 then 5, counts as a reset and gives
          // 5. The first reading gives no change.
          ret.add(new NumericValue(v.getTimestamp(), delta < 0 ? v.toNumeric() : delta, v.getStatus()));
        }
        last = v;
      }
      return ret;
    }

    /** The intervals without a value filled from their neighbours, flagged interpolated. */
    private static AnalyticTrend fillMissing(AnalyticTrend binned, BMissingDataStrategy mds)
    {
      List<AnalyticValue> rows = new ArrayList<>();
      while (binned.hasNext()) rows.add(binned.next().newCopy());
      binned.close();
      List<Integer> known = new ArrayList<>();
      // The known indexes are ascending, which linear relies on.
      for (int i = 0; i < rows.size(); i++) if (!rows.get(i).isNull()) known.add(i);
      SimpleTrend ret = new SimpleTrend(binned.getContext())
      {
        public boolean isTotalize() { return binned.isTotalize(); }
      };
      for (int i = 0; i < rows.size(); i++)
      {
        AnalyticValue row = rows.get(i);
        if (row.isNull() && !known.isEmpty())
        {
          double d = mds.getInterpolationAlgorithm() == BInterpolationAlgorithm.linearInterpolation ? linear(rows, known, i) : nearest(rows, known, i, mds.getKValue());
          // A NaN result leaves the row null.
          if (!Double.isNaN(d))
          {
            // Only the NULL bit is cleared; the other status bits are kept.
            row = new NumericValue(row.getTimestamp(), d, row.getStatus() & ~BStatus.NULL);
            ((NumericValue)row).setTrendFlags(BInterpolationTrendFlags.make(BInterpolationTrendFlags.INTERPOLATED));
          }
        }
        ret.add(row);
      }
      return ret;
    }

    /** Between the known rows before and after (by time); NaN without both. */
    private static double linear(List<AnalyticValue> rows, List<Integer> known, int i)
    {
      Integer before = null, after = null;
      for (int k : known)
      {
        // before ends as the last known row before i, and after as the first known row after it.
        if (k < i) before = k;
        else if (after == null) after = k;
      }
      if (before == null || after == null) return Double.NaN;
      AnalyticValue a = rows.get(before), b = rows.get(after);
      // A at time 0 with value 10, b at 60 with value 16, and row i at 20 give f = 1/3 and a value
      // of 12.
      double f = (double)(rows.get(i).getTimestamp() - a.getTimestamp()) / (b.getTimestamp() - a.getTimestamp());
      return a.toNumeric() + f * (b.toNumeric() - a.toNumeric());
    }

    /** The average of the k known rows nearest (by position). */
    private static double nearest(List<AnalyticValue> rows, List<Integer> known, int i, int k)
    {
      List<Integer> sorted = new ArrayList<>(known);
      // The sort is stable, so of two rows equally far away, the earlier one comes first.
      sorted.sort((a, b) -> Integer.compare(Math.abs(a - i), Math.abs(b - i)));
      double sum = 0;
      // A k below 1 counts as 1, and k is capped at the number of known rows.
      int n = Math.min(Math.max(k, 1), sorted.size());
      for (int j = 0; j < n; j++) sum += rows.get(sorted.get(j)).toNumeric();
      return sum / n;
    }

    /** The point's history: the one its n:history tag names, else its history extension's; null for none. */
    private BIHistory history()
    {
      BHistoryId id = null;
      Optional<BIDataValue> tag = point.tags().get(HISTORY_TAG);
      // The tag's text is taken as the history id.
      if (tag.isPresent()) id = BHistoryId.make(tag.get().toString());
      else
      {
        // The first extension with a non-null id wins.
        for (BHistoryExt ext : point.getChildren(BHistoryExt.class))
        {
          id = ext.getHistoryConfig().getId();
          if (!id.isNull()) break;
        }
      }
      if (id == null || id.isNull()) return null;
      try (HistoryDatabaseConnection conn = connection())
      {
        return conn == null ? null : conn.getHistory(id);
      }
      catch (Exception e)
      {
        // A failure counts as no history.
        return null;
      }
    }

    private static HistoryDatabaseConnection connection()
    {
      BHistoryService svc = (BHistoryService)Sys.getService(BHistoryService.TYPE);
      return svc.getDatabase().getDbConnection(null);
    }

    public String toString() { return point.toPathString(); }

    final BControlPoint point;
  }

  private static final Id HISTORY_TAG = Id.newId("n", "history");
  /**
   * These are shared by every node until clear().
   */
  private static final Map<Object, NodeInfo> infos = new ConcurrentHashMap<>();

  private final BINavNode node;
  /**
   * Each map is guarded by its own lock.
   */
  private final Map<Id, AnalyticDataSource> sources = new HashMap<>();
  private final Map<BAnalyticAlert, AlertEntry> entries = new HashMap<>();
}
