// Stand-in for the host framework: an orion type made at run time from a list of properties (the
// columns of a query); it has no table, and its rows are plain orion objects.
package com.tridium.orion.priv.model;

import javax.baja.sys.BObject;
import javax.baja.sys.Property;

import com.tridium.orion.BOrionObject;
import com.tridium.orion.OrionType;

public class DynamicOrionType
  extends OrionType
{
  public static DynamicOrionType makeTemporary(Property[] props) { return new DynamicOrionType(props); }

  private DynamicOrionType(Property[] props)
  {
    super(BOrionObject.class, "orion", "DynamicType");
    this.props = props.clone();
  }

  public Property[] getProperties() { return props.clone(); }

  public BObject getInstance() { return new BOrionObject(this); }

  private final Property[] props;
}
