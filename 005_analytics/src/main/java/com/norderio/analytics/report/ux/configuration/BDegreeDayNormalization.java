/*
 * Adds three settings to the basic normalization: a degree-day base value, its units, and whether
 * heating or cooling degree days apply. The factories build an instance through the setters. They
 * set the selected flag inherited from BNormalization, the base value, the units and a new empty
 * group-mapping component. The four-argument form calls the three-argument one and then sets the
 * type.
 */
package com.norderio.analytics.report.ux.configuration;

import com.norderio.analytics.chart.ux.configuration.BDegreeDayUnits;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraProperties({ 
  @NiagaraProperty(name = "value", type = "double", defaultValue = "65"),
  @NiagaraProperty(name = "valueUnits", type = "BDegreeDayUnits", defaultValue = "BDegreeDayUnits.DEFAULT"),
  @NiagaraProperty(name = "ddtype", type = "BDegreeDayType", defaultValue = "BDegreeDayType.DEFAULT")
})
public class BDegreeDayNormalization extends BNormalization
{
//region Properties
  public double getValue() { return getDouble(value);    }
  public void setValue(double v) { setDouble(value, v, null); }
  public static final Property value = newProperty(0, 65.0, null);

  public BDegreeDayUnits getValueUnits() { return (BDegreeDayUnits)get(valueUnits);    }
  public void setValueUnits(BDegreeDayUnits v) { set(valueUnits, v, null); }
  public static final Property valueUnits = newProperty(0, BDegreeDayUnits.DEFAULT, null);

  public BDegreeDayType getDdtype() { return (BDegreeDayType)get(ddtype);    }
  public void setDdtype(BDegreeDayType v) { set(ddtype, v, null); }
  public static final Property ddtype = newProperty(0, BDegreeDayType.DEFAULT, null);
//endregion Properties

//region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDegreeDayNormalization.class);

//endregion Type

//region Factory
  public static BDegreeDayNormalization make(boolean selected, double value, BDegreeDayUnits units)
  {
    BDegreeDayNormalization n = new BDegreeDayNormalization();
    n.setSelected(selected);
    n.setValue(value);
    n.setValueUnits(units);
    // Each instance built here gets its own new empty component, not the shared default from the
    // base property.
    n.setGroupMapping(new BComponent());
    return n;
  }

  public static BDegreeDayNormalization make(boolean selected, double value, BDegreeDayUnits units, BDegreeDayType degreeDayType)
  {
    // DEFAULT below is built this way: unselected, base 65.0, default units and heating, so unlike
    // BNormalization.DEFAULT it starts unselected.
    BDegreeDayNormalization n = make(selected, value, units);
    // Without this call the type stays at its property default, heating.
    n.setDdtype(degreeDayType);
    return n;
  }
//endregion Factory

//region Fields
  public static final BDegreeDayNormalization DEFAULT = make(false, 65.0, BDegreeDayUnits.DEFAULT, BDegreeDayType.DEFAULT);
//endregion Fields

}
