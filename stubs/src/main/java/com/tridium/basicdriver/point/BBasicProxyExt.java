// Stand-in for the host framework: the proxy extension of a basic network's points; proxies of one poll group code are read together, writes run on the network's write worker.
package com.tridium.basicdriver.point;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.basicdriver.BBasicNetwork;

public abstract class BBasicProxyExt
  extends BProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);

  /** The code of the poll group that reads this proxy; null: none. */
  public Object getPollGroupCode() { return null; }

  /** The type of the poll group made for a new code. */
  public Type getPollGroupType() { return null; }

  public BPollFrequency getPollFrequency() { return BPollFrequency.normal; }

  public void readSubscribed(Context cx) throws Exception { BBasicPollGroup.subscribe(this); }

  public void readUnsubscribed(Context cx) throws Exception { BBasicPollGroup.unsubscribe(this); }

  /** Queues the write of the write value on the network's write worker; a null value is not written. */
  public boolean write(Context cx) throws Exception
  {
    BDeviceNetwork net = getNetwork();
    if (!(net instanceof BBasicNetwork) || getWriteValue().getStatus().isNull()) return false;
    ((BBasicNetwork)net).postWrite(() -> doWrite(getWriteValue()));
    return true;
  }

  /** Writes the value to the device; it reports through writeOk or writeFail. */
  public void doWrite(BStatusValue value) {}
}
