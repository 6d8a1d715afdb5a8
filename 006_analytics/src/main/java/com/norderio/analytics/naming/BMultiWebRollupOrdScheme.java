package com.norderio.analytics.naming;

import com.tridium.data.BDataTable;
import com.norderio.analytics.Analytics;
import com.norderio.analytics.BAnalyticService;
import com.norderio.analytics.algorithm.missingdata.BAggregationStrategy;
import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.combine.TrendCombiner;
import com.norderio.analytics.trend.AbstractTrend;
import com.norderio.analytics.trend.AggregateTrend;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.trend.IgnoredAggregateTrend;
import com.norderio.analytics.util.Strings;
import com.norderio.analytics.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticConstants;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.MultiAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

@NiagaraType(ordScheme = "analyticMultiRollup")
@NiagaraSingleton
public class BMultiWebRollupOrdScheme
  extends BAnalyticOrdScheme
  implements AnalyticConstants
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final BMultiWebRollupOrdScheme INSTANCE = new BMultiWebRollupOrdScheme();

  @Generated
  public static final Type TYPE = Sys.loadType(BMultiWebRollupOrdScheme.class);

  private BMultiWebRollupOrdScheme()
  {
    super("analyticMultiRollup");

  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public AnalyticContext getAnalyticContext(OrdTarget base, Map<String, String> params) {
    return MultiAnalyticContext.make(params, base);
  }

  public List<AnalyticContext> getOrds(AnalyticContext cx) {
    final MultiAnalyticContext mcx = (MultiAnalyticContext)cx;

    return mcx.getMultiParams().stream()
      .filter(Objects::nonNull)
      .map(args -> AnalyticContext.make(args, mcx, Optional.of(mcx)))
      .collect(Collectors.toList());
  }

  // matches the bracketed list of child ords in the query body
  private static Pattern pattern = Pattern.compile("multiOrd=\\[.*\\]");

  @Override
  public Map<String, String> parseQuery(OrdQuery query) {
    String qBody = query.getBody();
    String multiOrd = "";
    Matcher m = pattern.matcher(qBody);

    if (m.find()) {
      multiOrd = qBody.substring(m.start() + 10, m.end() - 1);
      qBody = m.replaceFirst("");
    }

    Map<String, String> map = Strings.decodeQueryString(qBody);
    map.put("multiOrd", multiOrd);
    return map;
  }

  @Override
  protected BObject resolve(AnalyticContext cx) {
    final int currPrio = Thread.currentThread().getPriority();
    BDataTable resDataTable = new BDataTable();

    try {
      if (Sys.isStation())
      {
          Thread.currentThread().setPriority( BAnalyticService.getInstance().getThreadPriority() );
      }

      final BUnit unit = cx.getUnit(false);
      MultiAnalyticContext mcx = (MultiAnalyticContext)cx;
      List<AnalyticContext> roots = getOrds(cx);

      // get rollups for all roots
      final List<CompletableFuture<Optional<AnalyticValue>>> trendFutures = roots.stream()
        .map(cxt -> Analytics.getRollupAsync(cxt)).collect(Collectors.toList());

      CompletableFuture<Void> allDoneFuture = CompletableFuture.allOf(trendFutures.toArray(new CompletableFuture[0]));
      CompletableFuture<List<AnalyticValue>> allDone = allDoneFuture.thenApply( f -> trendFutures.stream()
        .map(fu -> fu.join())
        .filter(tr -> tr.isPresent())
        .map(tr -> tr.get())
        .collect(Collectors.toList()));

      final List<AnalyticValue> resolvdAValueList = allDone.get();

      /**
       * Set the unit as the context unit of the first series
       */
      if (roots.size() > 0)
        cx.setUnit(roots.get(0).getUnit(false));

      List<AnalyticTrend> wrappedTrendList = resolvdAValueList.stream().map(tr -> new SingleValueTrend(cx, tr)).collect(Collectors.toList());

      AnalyticTrend trend;
      if (wrappedTrendList.size() == 0)
        trend = new EmptyTrend(cx);
      else if (!mcx.getAggMode()) {
        // if aggregation isn't set, combine all the trends
        trend = new AggregateTrend(wrappedTrendList, new TrendCombiner());
      } else {
        BMissingDataStrategy mds = mcx.getMissingDataStrategy(true);
        BAggregationStrategy aggregationStrategy = mds.getAggregationStrategy();
        boolean ignoreMissingPoint = BAggregationStrategy.ignorePoint.equals(aggregationStrategy);
        if (ignoreMissingPoint) {
          // create an 'ignore missing point' trend
          trend = new IgnoredAggregateTrend(wrappedTrendList, mcx.getAgg(true).makeCombiner());
        } else {
          // combine all the values regardless of status
          trend = new AggregateTrend(wrappedTrendList, mcx.getAgg(true).makeCombiner());
        }
      }

      final List<BFacets> trendFacets = wrappedTrendList.stream().map(tr -> Utils.adjustUnits(tr.getContext(), tr.getContext().getUnit(false), tr.getContext().getFacets())).collect(Collectors.toList());

      final BAnalyticSingleValueResolver resolver = new BAnalyticSingleValueResolver(trend, mcx, trendFacets);

      return resolver;

    }
    catch (RuntimeException x)
    {
      throw x;
    }
    catch (Exception x)
    {
      throw new RuntimeException(x);
    } finally {
      Thread.currentThread().setPriority(currPrio);
    }
  }

  @Override
  protected BAbstractTrendResolver getResolver(AnalyticContext cx, AnalyticTrend trend) {
    return null;
  }

  private class SingleValueTrend extends AbstractTrend
  {
    private AnalyticValue inVal = null;
    private boolean flag = false;

    public SingleValueTrend(AnalyticContext cx, AnalyticValue val) {
      super(cx);
      inVal = val.newCopy();
      inVal.setTimestamp(cx.getStartTime());
    }

    @Override
    protected AnalyticValue getNext() {
      // yields the single value once, unless its status is 64
      if (!flag && inVal.getStatus() != BStatus.NULL) {
        flag = true;
        return inVal;
      }
      else
        return null;
    }
  }
}
