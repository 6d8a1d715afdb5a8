// Stand-in for the host framework: a folder of video devices (servers, cameras) in a video network.
package com.tridium.nvideo;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoDeviceFolder
  extends BDeviceFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoDeviceFolder.class);
}
