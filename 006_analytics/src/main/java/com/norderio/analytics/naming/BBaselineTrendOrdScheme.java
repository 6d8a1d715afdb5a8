package com.norderio.analytics.naming;

import com.norderio.analytics.Analytics;
import com.norderio.analytics.trend.EmptyTrend;
import com.norderio.analytics.trend.MergeTrend;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.BaselineAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

@NiagaraType(ordScheme = "analyticBaselineTrend")
@NiagaraSingleton
public class BBaselineTrendOrdScheme
  extends BTrendOrdScheme
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final BBaselineTrendOrdScheme INSTANCE = new BBaselineTrendOrdScheme();

  @Generated
  public static final Type TYPE = Sys.loadType(BBaselineTrendOrdScheme.class);

  private BBaselineTrendOrdScheme()
  {
    super("analyticBaselineTrend");

  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public AnalyticContext getAnalyticContext(OrdTarget base, Map<String, String> params) {
    return BaselineAnalyticContext.make(params, base);
  }

  @Override
  protected BObject resolve(AnalyticContext cx) {
    AnalyticTrend trend = new EmptyTrend(cx);

    try {
      if (((BaselineAnalyticContext)cx).getBaselineTimeRange() == null) {
        return super.resolve(cx);
      }

      final AnalyticContext originalContext = cx.newCopy();

      BaselineAnalyticContext baselineAnalyticContext = (BaselineAnalyticContext) cx;
      baselineAnalyticContext.setIsBaseline(BBoolean.TRUE);
      baselineAnalyticContext.setTimeRange(baselineAnalyticContext.getBaselineTimeRange());

      final List<CompletableFuture<Optional<AnalyticTrend>>> trendFutures = Stream.of( baselineAnalyticContext, originalContext )
              .map(context -> Analytics.getTrendAsync(context)).collect(Collectors.toList());
      Map<String, AnalyticTrend> trendMap = CompletableFuture.allOf(trendFutures.toArray(new CompletableFuture[0]))
              .thenApply( f -> trendFutures.stream()
                      .map(fu -> fu.join())
                      .filter(tr -> tr.isPresent())
                      .map(tr -> tr.get())
                      .collect(Collectors.toMap(p -> ((AnalyticTrend)p).getContext().getClass() == BaselineAnalyticContext.class ? "baseline" : "not-baseline", Function.identity()))).get();

      AnalyticTrend baselineTrend, notBaselineTrend;
      if ((baselineTrend = trendMap.get("baseline")) == null) {
        baselineTrend = new EmptyTrend(cx);
      }

      if ((notBaselineTrend = trendMap.get("not-baseline")) == null){
        notBaselineTrend = new EmptyTrend(cx);
      }

      baselineTrend.setContext(baselineAnalyticContext);
      notBaselineTrend.setContext(originalContext);

      trend = new MergeTrend(baselineTrend, notBaselineTrend, cx);

    } catch (Exception e) {
      Logger.getLogger("analytics").log(Level.SEVERE, "Error processing baseline trend", e);
    }

    return getResolver(cx, trend);
  }

  @Override
  protected BAbstractTrendResolver getResolver(AnalyticContext cx, AnalyticTrend trend) {
    return new BAnalyticTrendResolver(trend, cx);
  }

}
