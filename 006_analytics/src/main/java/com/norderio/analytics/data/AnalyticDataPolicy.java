package com.norderio.analytics.data;

import javax.baja.sys.BFacets;
import javax.baja.tag.DataPolicy;
import javax.bajax.analytics.data.Combination;

/**
 * How the data of an id is treated: its facets and how its values combine by default.
 */
public interface AnalyticDataPolicy
  extends DataPolicy
{
  javax.baja.tag.Id getDataId();

  /**
   * As NodeInfo uses them, aggregation combines the sources' values at one time, and rollup
   * combines the records within one interval.
   */
  Combination getDefaultAggregation();

  Combination getDefaultRollup();

  BFacets getFacets();
}
