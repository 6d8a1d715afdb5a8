package com.norderio.analytics.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.MultiAnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

import com.norderio.analytics.combine.TrendCombiner;

/**
 * The table of several requests: a value column for each (value1, value2...), or one for their
 * aggregate in aggregation mode; each column has the facets of its request.
 */
@NiagaraType
public class BAnalyticMultiTrendResolver
  extends BAbstractTrendResolver
{
  public BAnalyticMultiTrendResolver() {}

  public BAnalyticMultiTrendResolver(AnalyticTrend trend, MultiAnalyticContext cx, List<BFacets> facets)
  {
    super(trend, cx);
    // The list is copied, so later changes to the caller's list do not change the columns.
    this.facets = new ArrayList<>(facets);
    aggMode = cx.getAggMode();
  }

  protected String[] getValueColumns()
  {
    // In aggregation mode there is a single column, however many requests there are.
    if (aggMode) return new String[] { "value" };
    String[] ret = new String[facets.size()];
    // Names count from 1: three requests give value1, value2 and value3.
    for (int i = 0; i < ret.length; i++) ret[i] = "value" + (i + 1);
    return ret;
  }

  /**
   * Indexes past the end of the facets list get no facets.
   */
  protected BFacets getColumnFacets(int index) { return index < facets.size() ? facets.get(index) : BFacets.NULL; }

  protected AnalyticValue[] split(AnalyticValue v)
  {
    // A combined row gives one value per column; any other value fills the first column alone.
    if (v instanceof TrendCombiner.Row) return ((TrendCombiner.Row)v).getValues().toArray(new AnalyticValue[0]);
    return new AnalyticValue[] { v };
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAnalyticMultiTrendResolver.class);

  private List<BFacets> facets = new ArrayList<>();
  private boolean aggMode;
}
