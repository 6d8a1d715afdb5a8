package com.norderio.analytics;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Render limits for the analytic charts, kept in one place and shared
 * between the different layers.
 */
@NiagaraType
@NiagaraProperties({
// Each entry is an int chart limit with a default and a floor of 1000 and ceiling of 99999999 set
// through its facets. The slot constants below repeat these same defaults and bounds, so when a
// default or range changes here it has to change in the matching newProperty call too, or the
// generated slot and the annotation will no longer agree. Defaults differ per chart: 3000 for
// aggregation and average profile, 10000 for spectrum, 15000 for analytic web and load duration,
// and 250000 for ranking, relative contribution and equipment operation. The facets only describe
// the range; setInt is called with a null context and performs no check here, so a caller can
// still store a value below 1000 or above 99999999.
@NiagaraProperty(name = "aggregationChart", type = "int", defaultValue = "3000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "analyticWebChart", type = "int", defaultValue = "15000", facets = {
        @Facet(name = "BFacets.MIN", value = "1000"),
        @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "averageProfileChart", type = "int", defaultValue = "3000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "loadDurationChart", type = "int", defaultValue = "15000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "rankingChart", type = "int", defaultValue = "250000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "relativeContributionChart", type = "int", defaultValue = "250000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "spectrumChart", type = "int", defaultValue = "10000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }),
@NiagaraProperty(name = "equipmentOperationChart", type = "int", defaultValue = "250000", facets = {
    @Facet(name = "BFacets.MIN", value = "1000"),
    @Facet(name = "BFacets.MAX", value = "99999999") }) })
public class BChartRenderLimitConfiguration extends BFolder  {
	
	

	/*+-------------------------------------------------------------------------*
	 * AGGREGATIONCHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code aggregationChart} property. */
	public static final Property aggregationChart = newProperty(0, 3000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code aggregationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#aggregationChart
	 */
	public int getAggregationChart() { return getInt(aggregationChart); }
	
	/**
	 * Set the {@code aggregationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#aggregationChart
	 */
	public void setAggregationChart(int v) { setInt(aggregationChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * ANALYTIC WEB CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code analyticWebChart} property. */
	public static final Property analyticWebChart = newProperty(0, 15000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code analyticWebChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#analyticWebChart
	 */
	public int getAnalyticWebChart() { return getInt(analyticWebChart); }
	
	/**
	 * Set the {@code analyticWebChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#analyticWebChart
	 */
	public void setAnalyticWebChart(int v) { setInt(analyticWebChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * AVERAGE PROFILE CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code averageProfileChart} property. */
	public static final Property averageProfileChart = newProperty(0, 3000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code averageProfileChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#averageProfileChart
	 */
	public int getAverageProfileChart() { return getInt(averageProfileChart); }
	
	/**
	 * Set the {@code averageProfileChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#averageProfileChart
	 */
	public void setAverageProfileChart(int v) { setInt(averageProfileChart, v, null); }
	
	
	/*+-------------------------------------------------------------------------*
	 * LOAD DURATION CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code loadDurationChart} property. */
	public static final Property loadDurationChart = newProperty(0, 15000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code loadDurationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#loadDurationChart
	 */
	public int getLoadDurationChart() { return getInt(loadDurationChart); }
	
	/**
	 * Set the {@code loadDurationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#loadDurationChart
	 */
	public void setLoadDurationChart(int v) { setInt(loadDurationChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * RANKING CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code rankingChart} property. */
	public static final Property rankingChart = newProperty(0, 250000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code rankingChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#rankingChart
	 */
	public int getRankingChart() { return getInt(rankingChart); }
	
	/**
	 * Set the {@code rankingChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#rankingChart
	 */
	public void setRankingChart(int v) { setInt(rankingChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * RELATIVE CONTRIBUTION CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code relativeContributionChart} property. */
	public static final Property relativeContributionChart = newProperty(0, 250000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code relativeContributionChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#relativeContributionChart
	 */
	public int getRelativeContributionChart() { return getInt(relativeContributionChart); }
	
	/**
	 * Set the {@code relativeContributionChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#relativeContributionChart
	 */
	public void setRelativeContributionChart(int v) { setInt(relativeContributionChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * SPECTRUM CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code spectrumChart} property. */
	public static final Property spectrumChart = newProperty(0, 10000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code spectrumChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#spectrumChart
	 */
	public int getSpectrumChart() { return getInt(spectrumChart); }
	
	/**
	 * Set the {@code spectrumChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#spectrumChart
	 */
	public void setSpectrumChart(int v) { setInt(spectrumChart, v, null); }
	
	/*+-------------------------------------------------------------------------*
	 * EQUIPMENT OPERATION CHART PROPERTY
	 *-------------------------------------------------------------------------+*/
	
	/** Slot for the {@code equipmentOperationChart} property. */
	public static final Property equipmentOperationChart = newProperty(0, 250000, BFacets.make(BFacets.make("min", 1000),BFacets.make("max", 99999999)));
	
	/**
	 * Get the {@code equipmentOperationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#equipmentOperationChart
	 */
	public int getEquipmentOperationChart() { return getInt(equipmentOperationChart); }
	
	/**
	 * Set the {@code equipmentOperationChart} property.
	 * @see com.norderio.analytics.BChartRenderLimitConfiguration#equipmentOperationChart
	 */
	public void setEquipmentOperationChart(int v) { setInt(equipmentOperationChart, v, null); }

	//region Type
	
	@Override
	public Type getType() {
		// Returns the shared TYPE loaded once for this class, which the framework uses to find the
		// slot table declared above. The slots themselves are static, so every instance of this
		// folder carries the same set of eight limits, each read and written through the getters
		// and setters.
		return TYPE;
	}
	
	/** Type for this class. */
	public static final Type TYPE = Sys.loadType(BChartRenderLimitConfiguration.class);
	
	//endregion Type
	
}
