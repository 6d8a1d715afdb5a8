/*
 * Bundles the two normalization options, area and degree day, as child components of one config.
 * Each starts from the DEFAULT of its type, so area normalization starts selected. Degree-day
 * normalization starts unselected, with a base of 65.0 and heating. The typed getters cast the
 * stored property values back to their classes.
 */
package com.norderio.analytics.report.ux.configuration;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraProperties({ 
  @NiagaraProperty(name = "areaNormalization", type = "BNormalization", defaultValue = "BNormalization.DEFAULT"),
  @NiagaraProperty(name = "degreeDayNormalization", type = "BDegreeDayNormalization", defaultValue = "BDegreeDayNormalization.DEFAULT")
})
public class BNormalizationConfig extends BComponent {
////////////////////////////////////////////////////////////////
// Properties  
////////////////////////////////////////////////////////////////


  public BNormalization getAreaNormalization() { return (BNormalization)get(areaNormalization); }
  public void setAreaNormalization(BNormalization v) { set(areaNormalization, v, null); }
  // Area normalization uses the plain base class, so it carries only the selected flag and the
  // group mapping.
  public static final Property areaNormalization = newProperty(0, BNormalization.DEFAULT, null);

  public BDegreeDayNormalization getDegreeDayNormalization() { return (BDegreeDayNormalization)get(degreeDayNormalization); }
  public void setDegreeDayNormalization(BDegreeDayNormalization v) { set(degreeDayNormalization, v, null); }
  // Unlike area normalization, this default starts unselected.
  public static final Property degreeDayNormalization = newProperty(0, BDegreeDayNormalization.DEFAULT, null);
  
////////////////////////////////////////////////////////////////
// Type  
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNormalizationConfig.class);
}
