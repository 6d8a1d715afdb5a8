package com.norderio.analytics.data;

import com.norderio.analytics.util.BConfigurableObject;
import com.norderio.analytics.util.Utils;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.data.Combination;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true", flags = 7, override = true),
	@NiagaraProperty(name = "facets", type = "BFacets", defaultValue = "BFacets.NULL"),
	@NiagaraProperty(name = "aggregation", type = "BCombination", defaultValue = "BCombination.first"),
	@NiagaraProperty(name = "rollup", type = "BCombination", defaultValue = "BCombination.first")})
public abstract class BAnalyticDataPolicy extends BConfigurableObject implements AnalyticDataPolicy
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  /*@ $com.norderio.analytics.data.BAnalyticDataPolicy(2256263614)1.0$ @*/

  //region Property "facets"

  /**
   * Slot for the {@code facets} property.
   * @see #getFacets
   * @see #setFacets
   */
  @Generated
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  
  /**
   * Get the {@code facets} property.
   * @see #facets
   */
  @Override
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the {@code facets} property.
   * @see #facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

  //endregion Property "facets"

  //region Property "aggregation"

  /**
   * Slot for the {@code aggregation} property.
   * @see #getAggregation
   * @see #setAggregation
   */
  @Generated
  public static final Property aggregation = newProperty(0, BCombination.first, null);
  
  /**
   * Get the {@code aggregation} property.
   * @see #aggregation
   */
  public BCombination getAggregation() { return (BCombination)get(aggregation); }
  
  /**
   * Set the {@code aggregation} property.
   * @see #aggregation
   */
  public void setAggregation(BCombination v) { set(aggregation, v, null); }

  //endregion Property "aggregation"

  //region Property "rollup"

  /**
   * Slot for the {@code rollup} property.
   * @see #getRollup
   * @see #setRollup
   */
  @Generated
  public static final Property rollup = newProperty(0, BCombination.first, null);
  
  /**
   * Get the {@code rollup} property.
   * @see #rollup
   */
  public BCombination getRollup() { return (BCombination)get(rollup); }
  
  /**
   * Set the {@code rollup} property.
   * @see #rollup
   */
  public void setRollup(BCombination v) { set(rollup, v, null); }

  //endregion Property "rollup"

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(7, true, null);

  //endregion Property "enabled"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticDataPolicy.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //region ComboTarget
  
  @Override
  public Combination getDefaultAggregation() {return getAggregation();}

  @Override
  public Combination getDefaultRollup() {return getRollup();}

  //endregion ComboTarget

  //region Icon
  
  @Override
  public BIcon getIcon() {return Utils.iconDefinition;}

  //endregion Icon
  
  @Override
  abstract protected void updateConfig();
}
