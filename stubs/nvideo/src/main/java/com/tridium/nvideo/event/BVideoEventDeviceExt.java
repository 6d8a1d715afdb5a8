// Stand-in for the host framework: a camera's extension that holds its event points.
package com.tridium.nvideo.event;

import com.tridium.ndriver.BNPointDeviceExt;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BVideoEventDeviceExt
  extends BNPointDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVideoEventDeviceExt.class);
}
