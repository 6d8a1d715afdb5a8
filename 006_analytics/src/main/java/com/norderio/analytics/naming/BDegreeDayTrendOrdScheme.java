package com.norderio.analytics.naming;

import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.DegreeDayAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

@NiagaraType(ordScheme = "analyticDegreeDayTrend")
@NiagaraSingleton
public class BDegreeDayTrendOrdScheme
  extends BTrendOrdScheme
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final BDegreeDayTrendOrdScheme INSTANCE = new BDegreeDayTrendOrdScheme();

  @Generated
  public static final Type TYPE = Sys.loadType(BDegreeDayTrendOrdScheme.class);

  private BDegreeDayTrendOrdScheme()
  {
    super("analyticDegreeDayTrend");

  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public AnalyticContext getAnalyticContext(OrdTarget base, Map<String, String> params) {
    return DegreeDayAnalyticContext.DegreeDayAnalyticContextWrapper.make(params, base);
  }

  @Override
  protected BAbstractTrendResolver getResolver(AnalyticContext cx, AnalyticTrend trend) {
    return new BDegreeDayTrendResolver(trend, cx);
  }

}
