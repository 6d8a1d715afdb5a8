package com.norderio.analytics.chart.ux;

import com.norderio.analytics.algorithm.missingdata.BMissingDataStrategy;
import com.norderio.analytics.chart.ux.configuration.BAnalyticsChartBaselineDetails;
import com.norderio.analytics.report.ux.configuration.BAnalyticDaysOfWeekBits;

import javax.baja.gx.BBrush;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;
import javax.bajax.analytics.data.BCombination;
import javax.bajax.analytics.time.BInterval;

@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "timeRainge",       
      type = "BUxAnalyticTimeRangeType",
      defaultValue = "BUxAnalyticTimeRangeType.today"
    ),
    @NiagaraProperty(
      name = "interval",       
      type = "BOptionalParam",
      defaultValue = "BOptionalParam.make(BInterval.DEFAULT, false)"
    ),
    @NiagaraProperty(
      name = "baseline",       
      type = "BAnalyticsChartBaselineDetails",
      defaultValue = "BAnalyticsChartBaselineDetails.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "rollup",       
      type = "BOptionalParam",
      defaultValue = "BOptionalParam.make(BCombination.first, false)"
    ),
    @NiagaraProperty(
      name = "aggregation",       
      type = "BOptionalParam",
      defaultValue = "BOptionalParam.make(BCombination.first, false)"
    ),
    @NiagaraProperty(
      name = "daysToExclude",
      type = "BAnalyticDaysOfWeekBits",
      defaultValue = "BAnalyticDaysOfWeekBits.EMPTY"
    ),
    
    @NiagaraProperty(
      name = "isIntervalSelected",
      type = "BBoolean",
      defaultValue = "BBoolean.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "data",
      type = "String",
      defaultValue = "n:history"
    ),
    
    @NiagaraProperty(
      name = "node",
      type = "BComponent",
      defaultValue = "new BComponent()"
    ),
    @NiagaraProperty(
      name = "dataFilter",
      type = "String",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "unit",
      type = "BUnit",
      defaultValue = "BUnit.NULL"
    ),
    
    @NiagaraProperty(
      name = "ord",
      type = "String",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "dataSource",
      type = "String",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "dataSourceName",
      type = "String",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "seriesName",
      type = "String",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "seriesNameBFormat",
      type = "BFormat",
      defaultValue = "BFormat.make(\"%node.navDisplayName%-%data.name%\")"
    ),
    
    @NiagaraProperty(
      name = "hisTotEnabled",
      type = "boolean",
      defaultValue = "true"
    ),
    
    @NiagaraProperty(
      name = "brush",
      type = "BBrush",
      defaultValue = "BBrush.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "uniqueKey",
      type = "BString",
      defaultValue = "BString.DEFAULT"
    ),
    
    @NiagaraProperty(
      name = "missingDataStrategy",
      type = "BMissingDataStrategy",
      defaultValue = "new BMissingDataStrategy()"
    ),
    
    @NiagaraProperty(
        name = "detailedTimeRange",
        type = "BString",
        defaultValue = "BString.make(\"today\")",
        flags = Flags.HIDDEN
    ),
    

  
  }
)
public class BAnalyticUxWebChartParams
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Property "timeRainge"
////////////////////////////////////////////////////////////////
  
  /**
   * Get the <code>timeRainge</code> property.
   * @see #timeRainge
   */
  @Generated
  public BUxAnalyticTimeRangeType getTimeRainge() { return (BUxAnalyticTimeRangeType)get(timeRainge); }
  
  /**
   * Set the <code>timeRainge</code> property.  @see #timeRainge
   */
  @Generated
  public void setTimeRainge(BUxAnalyticTimeRangeType v) { set(timeRainge, v, null); }
  
  /**
   * Slot for the <code>timeRainge</code> property.  @see #timeRainge
   */
  @Generated
  public static final Property timeRainge = newProperty(0, BUxAnalyticTimeRangeType.today, null);
  
////////////////////////////////////////////////////////////////
// Property "Interval"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>interval</code> property.
   * @see #interval
   */
  @Generated
  public BOptionalParam getInterval() { return (BOptionalParam)get(interval); }
  
  /**
   * Set the <code>interval</code> property.  @see #interval
   */
  @Generated
  public void setInterval(BOptionalParam v) { set(interval, v, null); }
  
  /**
   * Slot for the <code>interval</code> property.  @see #interval
   */
  @Generated
  public static final Property interval = newProperty(0, BOptionalParam.make(BInterval.DEFAULT, false), null);
  
////////////////////////////////////////////////////////////////
// Property "Baseline"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>baseline</code> property.
   * @see #baseline
   */
  @Generated
  public BAnalyticsChartBaselineDetails getBaseline() { return (BAnalyticsChartBaselineDetails)get(baseline); }
  
  /**
   * Set the <code>baseline</code> property.  @see #baseline
   */
  @Generated
  public void setBaseline(BAnalyticsChartBaselineDetails v) { set(baseline, v, null); }
  
  /**
   * Slot for the <code>baseline</code> property.  @see #baseline
   */
  @Generated
  public static final Property baseline = newProperty(0, BAnalyticsChartBaselineDetails.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "rollup"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>rollup</code> property.
   * @see #rollup
   */
  @Generated
  public BOptionalParam getRollup() { return (BOptionalParam)get(rollup); }
  
  /**
   * Set the <code>rollup</code> property.  @see #rollup
   */
  @Generated
  public void setRollup(BOptionalParam v) { set(rollup, v, null); }
  
  /**
   * Slot for the <code>rollup</code> property.  @see #rollup
   */
  @Generated
  public static final Property rollup = newProperty(0, BOptionalParam.make(BCombination.first, false), null);
  
  
////////////////////////////////////////////////////////////////
// Property "aggregation"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>aggregation</code> property.
   * @see #aggregation
   */
  @Generated
  public BOptionalParam getAggregation() { return (BOptionalParam)get(aggregation); }
  
  /**
   * Set the <code>aggregation</code> property.  @see #aggregation
   */
  @Generated
  public void setAggregation(BOptionalParam v) { set(aggregation, v, null); }
  
  /**
   * Slot for the <code>aggregation</code> property.  @see #aggregation
   */
  @Generated
  public static final Property aggregation = newProperty(0, BOptionalParam.make(BCombination.first, false), null);
  
////////////////////////////////////////////////////////////////
// Property "daysToExclude"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>daysToExclude</code> property.
   * @see #daysToExclude
   */
  @Generated
  public BAnalyticDaysOfWeekBits getDaysToExclude() { return (BAnalyticDaysOfWeekBits)get(daysToExclude); }
  
  /**
   * Set the <code>daysToExclude</code> property.  @see #daysToExclude
   */
  @Generated
  public void setDaysToExclude(BAnalyticDaysOfWeekBits v) { set(daysToExclude, v, null); }
  
  /**
   * Slot for the <code>daysToExclude</code> property.  @see #daysToExclude
   */
  @Generated
  public static final Property daysToExclude = newProperty(0, BAnalyticDaysOfWeekBits.EMPTY, null);
  
////////////////////////////////////////////////////////////////
// Property "isIntervalSelected"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>isIntervalSelected</code> property.
   * @see #isIntervalSelected
   */
  @Generated
  public boolean getIsIntervalSelected() { return getBoolean(isIntervalSelected); }
  
  /**
   * Set the <code>isIntervalSelected</code> property.  @see #isIntervalSelected
   */
  @Generated
  public void setIsIntervalSelected(boolean v) { setBoolean(isIntervalSelected, v, null); }
  
  /**
   * Slot for the <code>isIntervalSelected</code> property.  @see #isIntervalSelected
   */
  @Generated
  public static final Property isIntervalSelected = newProperty(0, BBoolean.DEFAULT.getBoolean(), null);
  
////////////////////////////////////////////////////////////////
// Property "data"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>data</code> property.
   * @see #data
   */
  @Generated
  public String getData() { return getString(data); }
  
  /**
   * Set the <code>data</code> property.  @see #data
   */
  @Generated
  public void setData(String v) { setString(data, v, null); }
  
  /**
   * Slot for the <code>data</code> property.  @see #data
   */
  @Generated
  public static final Property data = newProperty(0, "n:history", null);
  
////////////////////////////////////////////////////////////////
// Property "node"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>node</code> property.
   * @see #node
   */
  @Generated
  public BComponent getNode() { return (BComponent)get(node); }
  
  /**
   * Set the <code>node</code> property.  @see #node
   */
  @Generated
  public void setNode(BComponent v) { set(node, v, null); }
  
  /**
   * Slot for the <code>node</code> property.  @see #node
   */
  @Generated
  public static final Property node = newProperty(0, new BComponent(), null);
  
////////////////////////////////////////////////////////////////
// Property "dataFilter"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>dataFilter</code> property.
   * @see #dataFilter
   */
  @Generated
  public String getDataFilter() { return getString(dataFilter); }
  
  /**
   * Set the <code>dataFilter</code> property.  @see #dataFilter
   */
  @Generated
  public void setDataFilter(String v) { setString(dataFilter, v, null); }
  
  /**
   * Slot for the <code>dataFilter</code> property.  @see #dataFilter
   */
  @Generated
  public static final Property dataFilter = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "unit"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>unit</code> property.
   * @see #unit
   */
  @Generated
  public BUnit getUnit() { return (BUnit)get(unit); }
  
  /**
   * Set the <code>unit</code> property.  @see #unit
   */
  @Generated
  public void setUnit(BUnit v) { set(unit, v, null); }
  
  /**
   * Slot for the <code>unit</code> property.  @see #unit
   */
  @Generated
  public static final Property unit = newProperty(0, BUnit.NULL, null);
  
////////////////////////////////////////////////////////////////
// Property "ord"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>ord</code> property.
   * @see #ord
   */
  @Generated
  public String getOrd() { return getString(ord); }
  
  /**
   * Set the <code>ord</code> property.  @see #ord
   */
  @Generated
  public void setOrd(String v) { setString(ord, v, null); }
  
  /**
   * Slot for the <code>ord</code> property.  @see #ord
   */
  @Generated
  public static final Property ord = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "dataSource"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>dataSource</code> property.
   * @see #dataSource
   */
  @Generated
  public String getDataSource() { return getString(dataSource); }
  
  /**
   * Set the <code>dataSource</code> property.  @see #dataSource
   */
  @Generated
  public void setDataSource(String v) { setString(dataSource, v, null); }
  
  /**
   * Slot for the <code>dataSource</code> property.  @see #dataSource
   */
  @Generated
  public static final Property dataSource = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "dataSourceName"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>dataSourceName</code> property.
   * @see #dataSourceName
   */
  @Generated
  public String getDataSourceName() { return getString(dataSourceName); }
  
  /**
   * Set the <code>dataSourceName</code> property.  @see #dataSourceName
   */
  @Generated
  public void setDataSourceName(String v) { setString(dataSourceName, v, null); }
  
  /**
   * Slot for the <code>dataSourceName</code> property.  @see #dataSourceName
   */
  @Generated
  public static final Property dataSourceName = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "seriesName"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>seriesName</code> property.
   * @see #seriesName
   */
  @Generated
  public String getSeriesName() { return getString(seriesName); }
  
  /**
   * Set the <code>seriesName</code> property.  @see #seriesName
   */
  @Generated
  public void setSeriesName(String v) { setString(seriesName, v, null); }
  
  /**
   * Slot for the <code>seriesName</code> property.  @see #seriesName
   */
  @Generated
  public static final Property seriesName = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "seriesNameBFormat"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>seriesNameBFormat</code> property.
   * @see #seriesNameBFormat
   */
  @Generated
  public BFormat getSeriesNameBFormat() { return (BFormat)get(seriesNameBFormat); }
  
  /**
   * Set the <code>seriesNameBFormat</code> property.  @see #seriesNameBFormat
   */
  @Generated
  public void setSeriesNameBFormat(BFormat v) { set(seriesNameBFormat, v, null); }
  
  /**
   * Slot for the <code>seriesNameBFormat</code> property.  @see #seriesNameBFormat
   */
  @Generated
  public static final Property seriesNameBFormat = newProperty(0, BFormat.make("%node.navDisplayName%-%data.name%"), null);
  
////////////////////////////////////////////////////////////////
// Property "hisTotEnabled"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>hisTotEnabled</code> property.
   * @see #hisTotEnabled
   */
  @Generated
  public boolean getHisTotEnabled() { return getBoolean(hisTotEnabled); }
  
  /**
   * Set the <code>hisTotEnabled</code> property.  @see #hisTotEnabled
   */
  @Generated
  public void setHisTotEnabled(boolean v) { setBoolean(hisTotEnabled, v, null); }
  
  /**
   * Slot for the <code>hisTotEnabled</code> property.  @see #hisTotEnabled
   */
  @Generated
  public static final Property hisTotEnabled = newProperty(0, true, null);
  
////////////////////////////////////////////////////////////////
// Property "brush"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>brush</code> property.
   * @see #brush
   */
  @Generated
  public BBrush getBrush() { return (BBrush)get(brush); }
  
  /**
   * Set the <code>brush</code> property.  @see #brush
   */
  @Generated
  public void setBrush(BBrush v) { set(brush, v, null); }
  
  /**
   * Slot for the <code>brush</code> property.  @see #brush
   */
  
  @Generated
  public static final Property brush = newProperty(0, BBrush.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "uniqueKey"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>uniqueKey</code> property.
   * @see #uniqueKey
   */
  @Generated
  public String getUniqueKey() { return getString(uniqueKey); }
  
  /**
   * Set the <code>unique Key</code> property.  @see #uniqueKey
   */
  @Generated
  public void setUniqueKey(String v) { setString(uniqueKey, v, null); }
  
  /**
   * Slot for the <code>uniqueKey</code> property.  @see #uniqueKey
   */
  
  @Generated
  public static final Property uniqueKey = newProperty(0, BString.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Property "missingDataStrategy"
////////////////////////////////////////////////////////////////

  /**
   * Get the <code>missingDataStrategy</code> property.
   * @see #missingDataStrategy
   */
  @Generated
  public BMissingDataStrategy getMissingDataStrategy() { return (BMissingDataStrategy)get(missingDataStrategy); }
  
  /**
   * Set the <code>missingDataStrategy</code> property.  @see #missingDataStrategy
   */
  @Generated
  public void setMissingDataStrategy(BMissingDataStrategy v) { set(missingDataStrategy, v, null); }
  
  /**
   * Slot for the <code>missingDataStrategy</code> property.  @see #missingDataStrategy
   */
  @Generated
  public static final Property missingDataStrategy = newProperty(0, new BMissingDataStrategy(), null);
  
////////////////////////////////////////////////////////////////
// Property "detailedTimeRange"
////////////////////////////////////////////////////////////////
  
  /**
   * Get the <code>detailedTimeRange</code> property.
   * @see #detailedTimeRange
   */
  @Generated
  public String getDetailedTimeRange() { return getString(detailedTimeRange); }
  
  /**
   * Set the <code>detailedTimeRange</code> property.
   * @see #detailedTimeRange
   */
  @Generated
  public void setDetailedTimeRange(String v) { setString(detailedTimeRange, v, null); }
  
  /**
   * Slot for the <code>detailedTimeRange</code> property.
   * @see #detailedTimeRange
   */
  @Generated
  public static final Property detailedTimeRange = newProperty(Flags.HIDDEN, BString.make("today"), null);
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticUxWebChartParams.class);
}
