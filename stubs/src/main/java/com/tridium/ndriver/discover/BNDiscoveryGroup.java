// Stand-in for the host framework: a named group of discovered things (its children).
package com.tridium.ndriver.discover;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDiscoveryGroup
  extends BComponent
  implements BINDiscoveryObject
{
  public static final Property description = newProperty(0, "", null);

  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryGroup.class);

  public String getDiscoveryName() { return getDescription().isEmpty() ? getType().getTypeName() : SlotPath.escape(getDescription()); }
}
