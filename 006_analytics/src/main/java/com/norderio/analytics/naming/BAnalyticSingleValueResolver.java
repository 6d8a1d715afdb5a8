package com.norderio.analytics.naming;

import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.MultiAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;

/**
 * The table of the rollups of several requests: one row, a column for each rollup (or their
 * aggregate in aggregation mode).
 */
@NiagaraType
public class BAnalyticSingleValueResolver
  extends BAnalyticMultiTrendResolver
{
  public BAnalyticSingleValueResolver() {}

  /**
   * The columns, facets and splitting all come from the multi-trend table; only the type differs.
   */
  public BAnalyticSingleValueResolver(AnalyticTrend trend, MultiAnalyticContext cx, List<BFacets> facets) { super(trend, cx, facets); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticSingleValueResolver.class);
}
