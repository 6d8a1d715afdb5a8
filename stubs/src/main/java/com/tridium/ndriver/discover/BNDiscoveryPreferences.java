// Stand-in for the host framework: the settings of a discovery, and the type of leaf it finds.
package com.tridium.ndriver.discover;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDiscoveryPreferences
  extends BStruct
{
  public static final Property doNotAskAgain = newProperty(0, false, null);

  public boolean getDoNotAskAgain() { return getBoolean(doNotAskAgain); }
  public void setDoNotAskAgain(boolean v) { setBoolean(doNotAskAgain, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNDiscoveryPreferences.class);

  public Type getDiscoveryLeafType() { return BNDiscoveryLeaf.TYPE; }
}
