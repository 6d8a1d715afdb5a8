package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "timeRange", type = "String", defaultValue = "BString.make(\"today\")")
@NiagaraProperty(name = "dow", type = "BAnalyticDaysOfWeekBits", defaultValue = "BAnalyticDaysOfWeekBits.DEFAULT")
@NiagaraProperty(name = "metaData", type = "String", defaultValue = "", flags = 2)
public class BAnalyticReportTimeRange
        extends BStruct
{

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "timeRange"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code timeRange} property.
   * @see #getTimeRange
   * @see #setTimeRange
   */
  @Generated
  public static final Property timeRange = newProperty(0, BString.make("today"), null);
  
  /**
   * Get the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public String getTimeRange() { return getString(timeRange); }
  
  /**
   * Set the {@code timeRange} property.
   * @see #timeRange
   */
  @Generated
  public void setTimeRange(String v) { setString(timeRange, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "dow"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dow} property.
   * @see #getDow
   * @see #setDow
   */
  @Generated
  public static final Property dow = newProperty(0, BAnalyticDaysOfWeekBits.DEFAULT, null);
  
  /**
   * Get the {@code dow} property.
   * @see #dow
   */
  @Generated
  public BAnalyticDaysOfWeekBits getDow() { return (BAnalyticDaysOfWeekBits)get(dow); }
  
  /**
   * Set the {@code dow} property.
   * @see #dow
   */
  @Generated
  public void setDow(BAnalyticDaysOfWeekBits v) { set(dow, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "metaData"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code metaData} property.
   * @see #getMetaData
   * @see #setMetaData
   */
  @Generated
  public static final Property metaData = newProperty(2, "", null);
  
  /**
   * Get the {@code metaData} property.
   * @see #metaData
   */
  @Generated
  public String getMetaData() { return getString(metaData); }
  
  /**
   * Set the {@code metaData} property.
   * @see #metaData
   */
  @Generated
  public void setMetaData(String v) { setString(metaData, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAnalyticReportTimeRange.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    public static BAnalyticReportTimeRange make(String timeRangeEncoding, int dow) {
        BAnalyticReportTimeRange r = new BAnalyticReportTimeRange();
        r.setTimeRange(timeRangeEncoding);
        r.setDow(BAnalyticDaysOfWeekBits.make(dow));
        return r;
    }
}
