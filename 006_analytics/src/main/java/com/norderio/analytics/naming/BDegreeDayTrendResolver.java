package com.norderio.analytics.naming;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.DegreeDayAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

@NiagaraType
public class BDegreeDayTrendResolver
  extends BAnalyticTrendResolver
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  @Generated
  public Type getType() { return TYPE; }

  @Generated
  public static final Type TYPE = Sys.loadType(BDegreeDayTrendResolver.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BDegreeDayTrendResolver() {
  }

  public BDegreeDayTrendResolver(AnalyticTrend trend, AnalyticContext context) {
    super(trend, context);
  }

  @Override
  protected BFacets adjustUnitFacets(AnalyticContext cx) {
    final DegreeDayAnalyticContext.DegreeDayAnalyticContextWrapper wrapperCx = (DegreeDayAnalyticContext.DegreeDayAnalyticContextWrapper)cx;
    BFacets facets = wrapperCx.getFacets();

    facets = BFacets.makeRemove(facets, "units");

    final BUnit baseTempUnit = ((DegreeDayAnalyticContext) wrapperCx.getInner()).getBaseTempUnit();
    if (baseTempUnit != null && !baseTempUnit.isNull()) {
      if (baseTempUnit.getUnitName().equals("celsius")) {
        facets = BFacets.make(facets, "units", BUnit.getUnit("degree days celsius"));

      } else if (baseTempUnit.getUnitName().equals("fahrenheit")) {
        facets = BFacets.make(facets, "units", BUnit.getUnit("degree days fahrenheit"));
      }
    }

    return facets;
  }

}
