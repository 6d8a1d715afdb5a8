package com.norderio.analytics.naming;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.util.Utils;

/**
 * The table of one trend: a value column with the facets (units) of the request.
 */
@NiagaraType
public class BAnalyticTrendResolver
  extends BAbstractTrendResolver
{
  public BAnalyticTrendResolver() {}

  public BAnalyticTrendResolver(AnalyticTrend trend, AnalyticContext cx) { super(trend, cx); }

  /** The facets of the values: the request's, with the unit of the trend. */
  protected BFacets adjustUnitFacets(AnalyticContext cx) { return Utils.adjustUnits(cx, cx.getUnit(false), cx.getFacets()); }

  protected String[] getValueColumns() { return new String[] { "value" }; }

  /**
   * The trend's own context is preferred because setContext can make it differ from the request's;
   * without a request context there are no facets.
   */
  protected BFacets getColumnFacets(int index) { return cx == null ? BFacets.NULL : adjustUnitFacets(trend != null && trend.getContext() != null ? trend.getContext() : cx); }

  protected AnalyticValue[] split(AnalyticValue v) { return new AnalyticValue[] { v }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticTrendResolver.class);
}
