package com.norderio.analytics.chart;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BAbsTimeRange;

/**
 * This adds a period selector and two read-only labels to the inherited absolute time range. The
 * labels default to "Start" and "End" and are meant for display, since the READONLY flag keeps
 * users from editing them. The period property declared here must stay in step with the generated
 * slot, and both default to "from".
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(name="period", type="BSpectrumTimeRangeType", defaultValue="BSpectrumTimeRangeType.DEFAULT"),
    @NiagaraProperty(name="start", type="BTimeRangeStringLabel", defaultValue="BTimeRangeStringLabel.make(\"Start\")", flags=Flags.READONLY),
    @NiagaraProperty(name="end", type="BTimeRangeStringLabel", defaultValue="BTimeRangeStringLabel.make(\"End\")", flags=Flags.READONLY)
  }
)
public class BSpectrumChartTimeRange
  extends BAbsTimeRange
{
  
  /**
   * Slot for the {@code period} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#getPeriod
   */
  public static final Property period = newProperty(0, BSpectrumTimeRangeType.DEFAULT, null);

  /**
   * Get the {@code period} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#period
   */
  public BSpectrumTimeRangeType getPeriod() { return (BSpectrumTimeRangeType)get(period); }

  /**
   * Set the {@code period} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#period
   */
  public void setPeriod(BSpectrumTimeRangeType v) { set(period, v, null); }
  
  /**
   * Slot for the {@code start} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#getStart
   */
  public static final Property start = newProperty(Flags.READONLY, BTimeRangeStringLabel.make("Start"), null);
  
  /**
   * Get the {@code start} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#start
   */
  public BTimeRangeStringLabel getStart() { return (BTimeRangeStringLabel)get(start); }
  
  /**
   * Set the {@code start} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#start
   */
  public void setStart(BTimeRangeStringLabel v) { set(start, v, null); }
  
  /**
   * Slot for the {@code end} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#getEnd
   */
  public static final Property end = newProperty(Flags.READONLY, BTimeRangeStringLabel.make("End"), null);
  
  /**
   * Get the {@code end} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#end
   */
  public BTimeRangeStringLabel getEnd() { return (BTimeRangeStringLabel)get(end); }
  
  /**
   * Set the {@code end} property.
   * @see com.norderio.analytics.chart.BSpectrumChartTimeRange#end
   */
  public void setEnd(BTimeRangeStringLabel v) { set(end, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
public @Override Type getType()
  {return TYPE;}
// The type is loaded once, from this class, when the class initializes.
public static final Type TYPE = Sys.loadType(BSpectrumChartTimeRange.class);
}
