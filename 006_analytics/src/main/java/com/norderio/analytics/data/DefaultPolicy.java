package com.norderio.analytics.data;

import javax.baja.sys.BFacets;
import javax.baja.tag.Id;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;

/**
 * The policy of data that has none of its own: the given facets, first value for both
 * combinations.
 */
public class DefaultPolicy
  implements AnalyticDataPolicy
{
  /**
   * Data without facets gets BFacets.NULL.
   */
  public DefaultPolicy(Id id) { this(id, BFacets.NULL); }

  public DefaultPolicy(Id id, BFacets facets)
  {
    this.id = id;
    this.facets = facets;
  }

  public Id getDataId() { return id; }
  /**
   * Both combinations keep the first value.
   */
  public Combination getDefaultAggregation() { return BCombination.first; }
  public Combination getDefaultRollup() { return BCombination.first; }
  public BFacets getFacets() { return facets; }

  private final Id id;
  private final BFacets facets;
}
