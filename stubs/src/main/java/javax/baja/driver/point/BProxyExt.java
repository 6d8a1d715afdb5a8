// Stand-in for the host framework: the proxy extension of a driver point (reads in, writes out as tuned).
package javax.baja.driver.point;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * In this stub readSubscribed, readUnsubscribed and write do nothing, and write returns false. In
 * Niagara these are abstract, and each driver's proxy implements them.
 */
public abstract class BProxyExt
  extends BAbstractProxyExt
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property conversion = newProperty(0, BDefaultProxyConversion.DEFAULT, null);
  public static final Property tuningPolicyName = newProperty(0, "defaultPolicy", null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public BProxyConversion getConversion() { return (BProxyConversion)get(conversion); }
  public void setConversion(BProxyConversion v) { set(conversion, v, null); }
  public String getTuningPolicyName() { return getString(tuningPolicyName); }
  public BStatusValue getReadValue() { return (BStatusValue)get(matchPoint(readValue)); }
  public BStatusValue getWriteValue() { return (BStatusValue)get(matchPoint(writeValue)); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyExt.class);

  /** The type of the point device extension this proxy's point lives under. */
  public abstract Type getDeviceExtType();

  public BReadWriteMode getMode()
  {
    BControlPoint p = getParentPoint();
    return p != null && p.isWritablePoint() ? BReadWriteMode.readWrite : BReadWriteMode.readonly;
  }

  /** The read or write value takes the kind of value of the parent point. */
  private Property matchPoint(Property p)
  {
    BControlPoint pt = getParentPoint();
    BValue v = get(p);
    if (pt != null && v.getType() != pt.getOutStatusValue().getType())
    {
      BStatusValue nv = (BStatusValue)pt.getOutStatusValue().newCopy(true);
      nv.setStatus(BStatus.nullStatus);
      set(p, nv);
    }
    return p;
  }

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BPointDeviceExt getDeviceExt()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BPointDeviceExt)) p = p.getParent();
    return (BPointDeviceExt)p;
  }

  public BDevice getDevice()
  {
    BPointDeviceExt ext = getDeviceExt();
    return ext == null ? null : ext.getDevice();
  }

  public BDeviceNetwork getNetwork()
  {
    BPointDeviceExt ext = getDeviceExt();
    return ext == null ? null : ext.getNetwork();
  }

  /** The policy of the network's tuningPolicies named by tuningPolicyName, else the default one. */
  public BTuningPolicy getTuningPolicy()
  {
    BDeviceNetwork net = getNetwork();
    BValue map = net == null ? null : net.get("tuningPolicies");
    if (map instanceof BTuningPolicyMap)
    {
      BTuningPolicy p = ((BTuningPolicyMap)map).getPolicy(getTuningPolicyName());
      if (p != null) return p;
    }
    return DEFAULT_POLICY;
  }

  public Tuning getTuning() { return tuning; }

////////////////////////////////////////////////////////////////
// Reads
////////////////////////////////////////////////////////////////

  /** The point is subscribed: a driver starts reading it. */
  public void readSubscribed(Context cx) throws Exception {}

  /** The point is no longer subscribed: a driver stops reading it. */
  public void readUnsubscribed(Context cx) throws Exception {}

  public boolean isSubscribedDesired() { return subscribed; }

  /** The driver read a value (in device terms; a read value is not null): the point executes with it. */
  public void readOk(BStatusValue v)
  {
    BStatusValue rv = (BStatusValue)getReadValue().newCopy(true);
    rv.setValueValue(v.getValueValue().newCopy());
    rv.setStatus(BStatus.make(v.getStatus().getBits() & ~BStatus.NULL));
    set(readValue, rv);
    clearFailure(BStatus.STALE);
    executePoint();
  }

  public void readFail(String cause)
  {
    failed = true;
    setFaultCause(cause == null ? "" : cause);
    setBits(0, BStatus.FAULT);
    executePoint();
  }

  public void setStale(boolean stale, Context cx)
  {
    setBits(stale ? 0 : BStatus.STALE, stale ? BStatus.STALE : 0);
    executePoint();
  }

  /** The proxy takes the disabled, fault and down bits of itself and of its device. */
  public void updateStatus()
  {
    BDevice d = getDevice();
    int bits = getEnabled() ? 0 : BStatus.DISABLED;
    if (d != null) bits |= d.getStatus().getBits() & (BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN);
    boolean wasDown = getStatus().isDown();
    int old = device;
    device = bits;
    setBits(old, 0);
    executePoint();
    if (wasDown && !getStatus().isDown() && getTuningPolicy().getWriteOnUp()) tuning.writeDesired();
  }

  /** Clears the fault of a failed read or write (a fault the proxy set on its own stays), and other bits. */
  private void clearFailure(int bits)
  {
    if (failed)
    {
      failed = false;
      if (getFaultCause().length() > 0) setFaultCause("");
      bits |= BStatus.FAULT;
    }
    setBits(bits, 0);
  }

  /** Clears and sets status bits; the device's bits stay. */
  private void setBits(int clear, int set)
  {
    int bits = (getStatus().getBits() & ~clear) | set | device;
    if (bits != getStatus().getBits()) setStatus(BStatus.make(bits));
  }

////////////////////////////////////////////////////////////////
// Writes
////////////////////////////////////////////////////////////////

  /** Writes the write value to the device; true if a write was made or queued. */
  public boolean write(Context cx) throws Exception { return false; }

  public void writeOk(BStatusValue v) { clearFailure(0); }

  public void writeFail(String cause)
  {
    failed = true;
    setFaultCause(cause == null ? "" : cause);
    setBits(0, BStatus.FAULT);
  }

////////////////////////////////////////////////////////////////
// Execute
////////////////////////////////////////////////////////////////

  /**
   * A writable point hands its active value over as the write value; out takes the read value
   * (through the conversion) once one was read, and the proxy's status bits.
   */
  public void onExecute(BStatusValue out, Context cx)
  {
    BControlPoint pt = getParentPoint();
    if (pt == null) return;
    BReadWriteMode mode = getMode();
    if (pt.isWritablePoint() && mode != BReadWriteMode.readonly)
    {
      BStatusValue wv = (BStatusValue)getWriteValue().newCopy(true);
      getConversion().convertPointToDevice(this, out, wv);
      wv.setStatus(out.getStatus());
      if (!wv.equivalent(getWriteValue()))
      {
        set(writeValue, wv);
        tuning.writeDesired();
      }
    }
    BStatusValue rv = getReadValue();
    if (mode != BReadWriteMode.writeonly && (!pt.isWritablePoint() || rv.getStatus().isValid()))
    {
      getConversion().convertDeviceToPoint(this, rv, out);
      out.setStatus(rv.getStatus());
    }
    int bits = getStatus().getBits() & (BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN | BStatus.STALE);
    if (bits != 0) out.setStatus(BStatus.make(out.getStatus().getBits() | bits));
  }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  /** A running, enabled proxy is subscribed, so its driver reads it. */
  public void descendantsStarted() throws Exception
  {
    updateStatus();
    subscribe(getEnabled());
    if (getTuningPolicy().getWriteOnStart()) tuning.writeDesired();
  }

  public void descendantsStopped() throws Exception
  {
    subscribe(false);
    tuning.cancel();
  }

  public void changed(Property p, Context cx)
  {
    if (!isRunning()) return;
    if (p == enabled)
    {
      updateStatus();
      subscribe(getEnabled());
      if (getEnabled() && getTuningPolicy().getWriteOnEnabled()) tuning.writeDesired();
    }
  }

  private void subscribe(boolean on)
  {
    if (on == subscribed) return;
    subscribed = on;
    try
    {
      if (on) readSubscribed(null);
      else readUnsubscribed(null);
    }
    catch (Exception e)
    {
      readFail(String.valueOf(e));
    }
  }

  /** Times the writes of a proxy: no closer than minWriteTime, again after maxWriteTime. */
  public final class Tuning
  {
    /** The write value changed or must be written again. */
    public synchronized void writeDesired()
    {
      if (!isRunning() || !getEnabled() || getMode() == BReadWriteMode.readonly) return;
      long min = getTuningPolicy().getMinWriteTime().getMillis();
      long wait = Math.max(0, lastWrite + min - System.currentTimeMillis());
      if (pending != null) pending.cancel(false);
      pending = TIMER.schedule(this::writeNow, wait, TimeUnit.MILLISECONDS);
    }

    synchronized void cancel()
    {
      if (pending != null) pending.cancel(false);
      pending = null;
    }

    private void writeNow()
    {
      synchronized (this) { pending = null; }
      if (!isRunning() || !getEnabled() || getStatus().isDisabled()) return;
      try
      {
        lastWrite = System.currentTimeMillis();
        write(null);
      }
      catch (Exception e)
      {
        writeFail(String.valueOf(e));
      }
      long max = getTuningPolicy().getMaxWriteTime().getMillis();
      synchronized (this)
      {
        if (max > 0 && pending == null) pending = TIMER.schedule(this::writeNow, max, TimeUnit.MILLISECONDS);
      }
    }

    private ScheduledFuture<?> pending;
    private long lastWrite;
  }

  private static final BTuningPolicy DEFAULT_POLICY = new BTuningPolicy();
  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "ProxyWrites");
    t.setDaemon(true);
    return t;
  });

  private final Tuning tuning = new Tuning();
  private volatile int device;
  private volatile boolean subscribed;
  private volatile boolean failed;
}
