// Stand-in for the host framework: a device of a basic network; its async actions run on the network's worker.
package com.tridium.basicdriver;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

public abstract class BBasicDevice
  extends BDevice
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicDevice.class);

  public IFuture post(Action action, BValue arg, Context cx)
  {
    BDeviceNetwork net = getNetwork();
    if (net instanceof BBasicNetwork) return ((BBasicNetwork)net).postAsync(new Invocation(this, action, arg, cx));
    return super.post(action, arg, cx);
  }
}
