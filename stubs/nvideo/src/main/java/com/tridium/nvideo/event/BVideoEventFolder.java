// Stand-in for the host framework: a folder of a camera's event points.
package com.tridium.nvideo.event;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVideoEventFolder
  extends BPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventFolder.class);
}
