package com.norderio.analytics.chart.ux;

import com.norderio.analytics.chart.BTimeRangeStringLabel;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BAbsTimeRange;

@NiagaraType
@NiagaraProperties
  (
    {
      @NiagaraProperty
      (
        name = "period",
        type = "BUxAnalyticTimeRangeType",
        defaultValue = "BUxAnalyticTimeRangeType.DEFAULT"
      ),
      @NiagaraProperty
      (
        name = "start",
        type = "BTimeRangeStringLabel",
        defaultValue = "BTimeRangeStringLabel.make(\"Start\")",
        flags = Flags.READONLY
      ),
      @NiagaraProperty
      (
        name = "end",
        type = "BTimeRangeStringLabel",
        defaultValue = "BTimeRangeStringLabel.make(\"End\")",
        flags = Flags.READONLY
      ),
      
    }
  )
public class BAnalyticChartTimeRange extends BAbsTimeRange
{

////////////////////////////////////////////////////////////////
// Property "period"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>period</code> property.
   * @see #getPeriod
   * @see #setPeriod
   */
  @Generated
  public static final Property period = newProperty(0, BUxAnalyticTimeRangeType.DEFAULT, null);

  /**
   * Get the <code>period</code> property.
   * @see #period
   */
  @Generated
  public BUxAnalyticTimeRangeType getPeriod() { return (BUxAnalyticTimeRangeType)get(period); }

  /**
   * Set the <code>period</code> property.
   * @see #period
   */
  @Generated
  public void setPeriod(BUxAnalyticTimeRangeType v) { set(period, v, null); }

////////////////////////////////////////////////////////////////
// Property "start"
////////////////////////////////////////////////////////////////
  

  /**
   * Slot for the <code>start</code> property.
   * @see #getStart
   * @see #setStart
   */
  @Generated
  public static final Property start = newProperty(1, BTimeRangeStringLabel.make("Start"), null);

  /**
   * Get the <code>start</code> property.
   * @see #start
   */
  @Generated
  public BTimeRangeStringLabel getStart() { return (BTimeRangeStringLabel)get(start); }

  /**
   * Set the <code>start</code> property.
   * @see #start
   */
  @Generated
  public void setStart(BTimeRangeStringLabel v) { set(start, v, null); }

////////////////////////////////////////////////////////////////
// Property "end"
////////////////////////////////////////////////////////////////
  

  /**
   * Slot for the <code>end</code> property.
   * @see #getEnd
   * @see #setEnd
   */
  @Generated
  public static final Property end = newProperty(1, BTimeRangeStringLabel.make("End"), null);

  /**
   * Get the <code>end</code> property.
   * @see #end
   */
  @Generated
  public BTimeRangeStringLabel getEnd() { return (BTimeRangeStringLabel)get(end); }

  /**
   * Set the <code>end</code> property.
   * @see #end
   */
  @Generated
  public void setEnd(BTimeRangeStringLabel v) { set(end, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticChartTimeRange.class);

}
