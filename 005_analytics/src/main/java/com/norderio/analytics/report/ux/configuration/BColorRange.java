/*
 * Groups three colors into one struct for the minimum, average and maximum of a value range, so
 * they are stored and edited together as one property value. Each color is a plain property with
 * no flags. It is read through get and written through set with a null context. The defaults are
 * blue for the minimum, white for the average and red for the maximum.
 */
package com.norderio.analytics.report.ux.configuration;

import javax.baja.gx.BColor;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraProperties({ 
  // These annotation defaults repeat the newProperty defaults below, so changing one without the
  // other makes the declared and runtime defaults disagree.
  @NiagaraProperty(name = "minValueColor", type = "BColor", defaultValue = "BColor.blue"),
  @NiagaraProperty(name = "avgValueColor", type = "BColor", defaultValue = "BColor.white"),
  @NiagaraProperty(name = "maxValueColor", type = "BColor", defaultValue = "BColor.red"),
})

public class BColorRange extends BStruct {
////////////////////////////////////////////////////////////////
// Properties  
////////////////////////////////////////////////////////////////

  public BColor getMinValueColor() { return (BColor)get(minValueColor); }
  public void setMinValueColor(BColor v) { set(minValueColor, v, null); }
  // Flags of 0 mean none of the three colors is hidden or read-only.
  public static final Property minValueColor = newProperty(0, BColor.blue, null);

  public BColor getAvgValueColor() { return (BColor)get(avgValueColor); }
  public void setAvgValueColor(BColor v) { set(avgValueColor, v, null); }
  public static final Property avgValueColor = newProperty(0, BColor.white, null);

  public BColor getMaxValueColor() { return (BColor)get(maxValueColor); }
  public void setMaxValueColor(BColor v) { set(maxValueColor, v, null); }
  public static final Property maxValueColor = newProperty(0, BColor.red, null);

////////////////////////////////////////////////////////////////
// Type  
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BColorRange.class);
  
////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
  public static final BColorRange DEFAULT = new BColorRange();
}
