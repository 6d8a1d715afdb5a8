/*
 * Holds the common normalization settings: a selected flag, true by default, and a group-mapping
 * component that starts empty. BDegreeDayNormalization extends it with degree-day fields.
 * BNormalizationConfig uses it directly for area normalization.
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
  @NiagaraProperty(name = "selected", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "groupMapping", type = "BComponent", defaultValue = "new BComponent()")
})
public class BNormalization extends BComponent
{

////////////////////////////////////////////////////////////////
// Properties  
////////////////////////////////////////////////////////////////

  public boolean getSelected() { return getBoolean(selected);    }
  public void setSelected(boolean v) { setBoolean(selected, v, null); }
  public static final Property selected = newProperty(0, true, null);

  public BComponent getGroupMapping() { return (BComponent)get(groupMapping); }
  public void setGroupMapping(BComponent v) { set(groupMapping, v, null); }
  // The default component is a single object created when the class loads.
  // BDegreeDayNormalization.make replaces it with a new component for each instance, but make here
  // leaves it in place.
  public static final Property groupMapping = newProperty(0, new BComponent(), null);

  
 ///////////////////////////////////////////////////////////////
 // Type
 //////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNormalization.class);
  
 ///////////////////////////////////////////////////////////////
 // Static Methods
 //////////////////////////////////////////////////////////////
  public static BNormalization make(boolean selected)
  {
    BNormalization n = new BNormalization();
    // Only the flag is set, and group mapping keeps its property default.
    n.setSelected(selected);
    return n;
  }
  
  
////////////////////////////////////////////////////////////////
// Static Fields
////////////////////////////////////////////////////////////////
  public static final BNormalization DEFAULT = make(true);

}
