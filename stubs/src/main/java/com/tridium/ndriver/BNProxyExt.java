// Stand-in for the host framework: the ndriver toolkit's proxy extension.
package com.tridium.ndriver;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNProxyExt
  extends BProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNProxyExt.class);
}
