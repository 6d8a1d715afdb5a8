package com.norderio.analytics.algorithm;

import java.util.function.Function;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.bajax.analytics.AnalyticContext;
import javax.bajax.analytics.data.AnalyticTrend;
import javax.bajax.analytics.data.AnalyticValue;

/**
 * {@code BValueToStringBlock} provides formatting of a value to a string.
 *
 * 
 */
@NiagaraType
@NiagaraProperty(
  name = "facets",
  type = "BFacets",
  defaultValue = "BFacets.NULL",
  flags = 8
)
public class BValueToStringBlock extends BFunctionBlock
{

	@Override
	public Function<AnalyticValue, AnalyticValue> getTrendFunction(AnalyticTrend cx)
	{
		return new MyFunction();
	}
	
	@Override
	public Function<AnalyticValue, AnalyticValue> getValueFunction(AnalyticContext cx)
	{
		return new MyFunction();
	}
	
	private class MyFunction implements Function<AnalyticValue,AnalyticValue>
	{

		@Override
		public AnalyticValue apply(AnalyticValue arg)
		{
			// Formats with the block's facets as they are at call time, so a facets change affects
			// later samples.
			String res = arg.toString(getFacets());
			// One cached value object is reused for each call, so a returned value is overwritten
			// by the next apply and must not be kept.
			return cache.copyTimestamp(arg).copyStatus(arg).setValue(res);
		}
		
		AnalyticValue cache = AnalyticValue.makeString();

	}

//////////////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////////////

  //region Property "facets"

  /**
   * Slot for the {@code facets} property.
   * @see com.norderio.analytics.algorithm.BValueToStringBlock#getFacets
   * @see com.norderio.analytics.algorithm.BValueToStringBlock#setFacets
   */
  public static final Property facets = newProperty(8, BFacets.NULL, null);
  
  /**
   * Get the {@code facets} property.
   * @see com.norderio.analytics.algorithm.BValueToStringBlock#facets
   */
  public BFacets getFacets() { return (BFacets)get(facets); }
  
  /**
   * Set the {@code facets} property.
   * @see com.norderio.analytics.algorithm.BValueToStringBlock#facets
   */
  public void setFacets(BFacets v) { set(facets, v, null); }

  //endregion Property "facets"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BValueToStringBlock.class);

  //endregion Type

}
