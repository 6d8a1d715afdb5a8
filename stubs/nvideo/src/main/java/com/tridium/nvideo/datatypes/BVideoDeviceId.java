// Stand-in for the host framework: what identifies a video device (a camera, a server) to its driver.
package com.tridium.nvideo.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoDeviceId
  extends BStruct
{
  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoDeviceId.class);
}
