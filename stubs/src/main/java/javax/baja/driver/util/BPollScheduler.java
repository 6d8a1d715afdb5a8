// Stand-in for the host framework: polls its subscribed pollables on its own thread, each at the rate of its frequency.
package javax.baja.driver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPollScheduler
  extends BComponent
  implements Runnable
{
  public static final Property fastRate = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Property normalRate = newProperty(0, BRelTime.makeSeconds(5), null);
  public static final Property slowRate = newProperty(0, BRelTime.makeSeconds(30), null);

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }
  public void setFastRate(BRelTime v) { set(fastRate, v, null); }
  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }
  public void setNormalRate(BRelTime v) { set(normalRate, v, null); }
  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }
  public void setSlowRate(BRelTime v) { set(slowRate, v, null); }

  /** Polls one pollable. */
  protected abstract void doPoll(BIPollable p) throws Exception;

  /** The pollable is polled from now on; the first poll comes at once. */
  public void subscribe(BIPollable p) { due.putIfAbsent(p, 0L); }

  public void unsubscribe(BIPollable p) { due.remove(p); }

  private BRelTime getRate(BPollFrequency f)
  {
    return f == BPollFrequency.fast ? getFastRate() : f == BPollFrequency.slow ? getSlowRate() : getNormalRate();
  }

  /** Polls each pollable that is due, while the network is enabled and licensed. */
  public void run()
  {
    while (thread == Thread.currentThread())
    {
      BDeviceNetwork net = getParent() instanceof BDeviceNetwork ? (BDeviceNetwork)getParent() : null;
      boolean polling = net == null || (!net.isDisabled() && !net.isFatalFault());
      for (Map.Entry<BIPollable, Long> e : due.entrySet())
      {
        if (!polling || thread != Thread.currentThread()) break;
        if (e.getValue() > System.currentTimeMillis()) continue;
        BIPollable p = e.getKey();
        try { doPoll(p); }
        catch (Exception x) { System.err.println("ERROR poll " + p + ": " + x); }
        due.replace(p, System.currentTimeMillis() + getRate(p.getPollFrequency()).getMillis());
      }
      try { Thread.sleep(100); }
      catch (InterruptedException x) { return; }
    }
  }

  public void started() throws Exception
  {
    thread = new Thread(this, "PollScheduler:" + getParent().getName());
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
  public static final Type TYPE = Sys.loadType(BPollScheduler.class);

  private final Map<BIPollable, Long> due = new ConcurrentHashMap<>();
  private volatile Thread thread;
}
