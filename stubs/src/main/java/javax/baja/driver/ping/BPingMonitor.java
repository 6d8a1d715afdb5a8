// Stand-in for the host framework: pings the devices of its network every ping frequency, on its own thread.
package javax.baja.driver.ping;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingMonitor
  extends BComponent
  implements Runnable
{
  public static final Property pingEnabled = newProperty(0, true, null);
  public static final Property pingFrequency = newProperty(0, BRelTime.makeMinutes(5), null);

  public boolean getPingEnabled() { return getBoolean(pingEnabled); }
  public BRelTime getPingFrequency() { return (BRelTime)get(pingFrequency); }
  public void setPingFrequency(BRelTime v) { set(pingFrequency, v, null); }

  public BDeviceNetwork getNetwork() { return getParent() instanceof BDeviceNetwork ? (BDeviceNetwork)getParent() : null; }

  /** The devices of the network. */
  public BIPingable[] getPingables()
  {
    BDeviceNetwork net = getNetwork();
    if (net == null) return new BIPingable[0];
    List<BIPingable> list = new ArrayList<>();
    for (BDevice d : net.getDevices()) list.add(d);
    return list.toArray(new BIPingable[0]);
  }

  /** Whether the thing is pinged now: monitor, network and device enabled, and no licence fault. */
  public boolean isPingEnabled(BIPingable p)
  {
    BDeviceNetwork net = getNetwork();
    if (!getPingEnabled() || net == null || net.isDisabled() || net.isFatalFault()) return false;
    return !(p instanceof BDevice) || ((BDevice)p).getEnabled();
  }

  /** Pings each pingable, then waits the ping frequency, until stopped. */
  public void run()
  {
    while (thread == Thread.currentThread())
    {
      for (BIPingable p : getPingables())
      {
        try { if (isPingEnabled(p)) p.doPing(); }
        catch (Exception e) { if (p instanceof BDevice) ((BDevice)p).pingFail(String.valueOf(e)); }
      }
      try { Thread.sleep(Math.max(1000L, getPingFrequency().getMillis())); }
      catch (InterruptedException e) { return; }
    }
  }

  public void started() throws Exception
  {
    thread = new Thread(this, "PingMonitor:" + getParent().getName());
    thread.setDaemon(true);
    thread.start();
  }

  public void stopped() throws Exception
  {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingMonitor.class);

  private volatile Thread thread;
}
