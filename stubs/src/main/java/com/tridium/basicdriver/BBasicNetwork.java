// Stand-in for the host framework: a network that carries its messages through a Comm, opened once the licence check passes.
package com.tridium.basicdriver;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BTuningPolicyMap;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.basicdriver.util.BBasicWorker;

public abstract class BBasicNetwork
  extends BDeviceNetwork
{
  public static final Property retryCount = newProperty(0, 1, null);
  public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(1), null);
  public static final Property interMessageDelay = newProperty(0, BRelTime.DEFAULT, null);
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);
  public static final Property pollScheduler = newProperty(0, new BBasicPollScheduler(), null);
  public static final Property worker = newProperty(Flags.HIDDEN | Flags.TRANSIENT, new BBasicWorker(), null);
  public static final Property writeWorker = newProperty(Flags.HIDDEN | Flags.TRANSIENT, new BBasicWorker(true), null);

  public int getRetryCount() { return getInt(retryCount); }
  public void setRetryCount(int v) { setInt(retryCount, v, null); }
  public BRelTime getResponseTimeout() { return (BRelTime)get(responseTimeout); }
  public void setResponseTimeout(BRelTime v) { set(responseTimeout, v, null); }
  public BRelTime getInterMessageDelay() { return (BRelTime)get(interMessageDelay); }
  public void setInterMessageDelay(BRelTime v) { set(interMessageDelay, v, null); }
  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap)get(tuningPolicies); }
  public BBasicPollScheduler getPollScheduler() { return (BBasicPollScheduler)get(pollScheduler); }
  public BBasicWorker getWorker() { return (BBasicWorker)get(worker); }
  public BBasicWorker getWriteWorker() { return (BBasicWorker)get(writeWorker); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);

  /** Makes the network's Comm; called when the comm starts. */
  protected abstract Comm makeComm();

  public Comm getComm() { return comm; }

  /** Checks the licence (see BDeviceNetwork); the comm starts only if the network is enabled and licensed. */
  public void started() throws Exception
  {
    super.started();
    if (!isDisabled() && !isFatalFault()) startComm();
  }

  public void stopped() throws Exception
  {
    stopComm();
    super.stopped();
  }

  /** What started() runs once the licence check passed: makes and starts the comm; a failure faults the network. */
  public void startComm()
  {
    stopComm();
    try
    {
      Comm c = makeComm();
      c.start();
      comm = c;
      if (!isFatalFault()) configOk();
    }
    catch (Exception e)
    {
      configFail("Cannot start comm: " + e.getMessage());
    }
  }

  public void stopComm()
  {
    Comm c = comm;
    comm = null;
    if (c != null) c.stop();
  }

  /** Sends the message and waits for its response; null if none came or the comm is not started. */
  public Message sendSync(Message msg, BRelTime responseTimeout, int retryCount)
  {
    Comm c = comm;
    if (c == null || !c.isCommStarted()) return null;
    return c.transmit(msg, responseTimeout, retryCount);
  }

  /** Runs the work on the network's worker thread. */
  public IFuture postAsync(Runnable r) { return getWorker().post(r); }

  public IFuture post(Runnable r) { return postAsync(r); }

  /** Runs the write on the network's write thread, where writes of the same key coalesce. */
  public IFuture postWrite(Runnable r) { return getWriteWorker().post(r); }

  /** Async actions run on the network's worker thread. */
  public IFuture post(Action action, BValue arg, Context cx) { return postAsync(new Invocation(this, action, arg, cx)); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == enabled && isRunning())
    {
      if (isDisabled()) stopComm();
      else if (!isFatalFault()) startComm();
    }
  }

  private volatile Comm comm;
}
