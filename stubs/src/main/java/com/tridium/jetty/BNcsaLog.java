// Stand-in for the host framework: the settings of the web server's NCSA access log.
package com.tridium.jetty;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNcsaLog
  extends BStruct
{
  public static final Property enabled = newProperty(0, false, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNcsaLog.class);
}
