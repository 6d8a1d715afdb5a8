package com.norderio.analytics.chart;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding a time range label, used for the start and end of the spectrum chart time range
 */

@NiagaraType
@NiagaraProperty(name = "timeRangeLabel", type = "String", defaultValue = "")
public class BTimeRangeStringLabel
  extends BStruct
{

  /**
   * Slot for the {@code timeRangeLabel} property.
   * @see com.norderio.analytics.chart.BTimeRangeStringLabel#getTimeRangeLabel
   */
  public static final Property timeRangeLabel = newProperty(0, "", null);

  /**
   * Get the {@code timeRangeLabel} property.
   * @see com.norderio.analytics.chart.BTimeRangeStringLabel#timeRangeLabel
   */
  public String getTimeRangeLabel() { return getString(timeRangeLabel); }

  /**
   * Set the {@code timeRangeLabel} property.
   * @see com.norderio.analytics.chart.BTimeRangeStringLabel#timeRangeLabel
   */
  public void setTimeRangeLabel(String v) { setString(timeRangeLabel, v, null); }
  //////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BTimeRangeStringLabel.class);
  public @Override Type getType() { return TYPE; }

  /**
   * This builds a fresh label holding the given text. It backs the defaults of the read-only start
   * and end slots on the spectrum time range.
   */
  public static BTimeRangeStringLabel make(String timeRangeString)
  {
    BTimeRangeStringLabel timeRangeStringLabel = new BTimeRangeStringLabel();
    timeRangeStringLabel.setTimeRangeLabel(timeRangeString);
    return timeRangeStringLabel;
  }

}
