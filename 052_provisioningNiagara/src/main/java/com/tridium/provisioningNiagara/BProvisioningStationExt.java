package com.tridium.provisioningNiagara;

import com.tridium.nd.BNiagaraStation;
import com.tridium.platform.daemon.BDaemonSession;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.platform.ICancelHint;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base of the provisioning extensions of a Niagara station, the mix-ins that the provisioning
 * network extension enables. The status follows that extension: fault while it is faulted (as when
 * its licence is refused) or missing, disabled while it, the station or this extension is
 * disabled.
 * <p>
 * An action named ...WithNotify takes an invoke id: while it runs, the id's cancel hint can be
 * canceled, and invokeSync waits for its end and gives back its result or error.
 */
@NiagaraType
@NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT)
@NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true")
public abstract class BProvisioningStationExt
  extends BDeviceExt
{
  /**
   * Transient and read-only: worked out again on start, never saved.
   */
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProvisioningStationExt.class);

  /** Facet of an action that tells the caller when it is done. */
  public static final String NOTIFY_ACTION_COMPLETE = "notifyActionComplete";

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////

  public BNiagaraStation getNiagaraStation() { return (BNiagaraStation)getDevice(); }

  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isUnoperational() { return isDisabled() || isFault(); }

  @Override
  public void started() throws Exception { updateStatus(); }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    // Only enabled is watched here, and only once running; started sets the first status.
    if (prop == enabled && isRunning()) updateStatus();
  }

  @Override
  public void updateStatus()
  {
    BStatus s = provisioningStatus(this, getEnabled(), getStatus());
    // Set only on a change, so no change event fires without reason.
    if (!s.equals(getStatus())) setStatus(s);
  }

  /** The provisioning network extension of the ext's network, or null. */
  static BProvisioningNiagaraNetworkExt networkExt(BDeviceExt ext)
  {
    BDeviceNetwork network = ext.getNetwork();
    BProvisioningNiagaraNetworkExt[] exts = network == null ? new BProvisioningNiagaraNetworkExt[0]
      : network.getChildren(BProvisioningNiagaraNetworkExt.class);
    // Only the first provisioning network extension of the network counts.
    return exts.length == 0 ? null : exts[0];
  }

  /** The status of a provisioning ext of a station: its own disabled and fault bits set anew. */
  static BStatus provisioningStatus(BDeviceExt ext, boolean enabled, BStatus old)
  {
    BProvisioningNiagaraNetworkExt nwExt = networkExt(ext);
    BDevice device = ext.getDevice();
    // Other bits of the old status are kept; only disabled and fault are worked out again.
    int bits = old.getBits() & ~(BStatus.DISABLED | BStatus.FAULT);
    // Disabled when this ext, the station or the network extension is disabled; with no station,
    // only the other two count.
    if (!enabled || (device != null && device.isDisabled()) || (nwExt != null && !nwExt.getEnabled())) bits |= BStatus.DISABLED;
    // Fault when the network extension is missing or faulted, whether enabled or not.
    if (nwExt == null || nwExt.getStatus().isFault()) bits |= BStatus.FAULT;
    return BStatus.make(bits);
  }

////////////////////////////////////////////////////////////////
// Platform
////////////////////////////////////////////////////////////////

  /** The session with the station's platform daemon, or null when its platform connection is unoperational. */
  public BDaemonSession getDaemonSession() throws Exception
  {
    // No platform connection on the station also gives null.
    BPlatformConnection conn = (BPlatformConnection)getNiagaraStation().getMixIn(BPlatformConnection.TYPE);
    return conn == null ? null : conn.getDaemonSession();
  }

  /** Logs what went wrong for the station. */
  protected void processException(Exception e)
  {
    // The log line names the extension's type and the station.
    LOG.log(Level.WARNING, getType().getTypeName() + " of " + getNiagaraStation().getDisplayName(null) + ": " + e, e);
  }

////////////////////////////////////////////////////////////////
// Async actions
////////////////////////////////////////////////////////////////

  /** The cancel hint of an action run under an invoke id; null when it has none. */
  protected CanceledListener startAsyncAction(BString invokeId, Context cx)
  {
    // Without an invoke id the action runs with no cancel hint and nobody waits for it.
    if (invokeId == null || invokeId.getString().isEmpty()) return null;
    // A listener that invokeSync registered is reused, so its waiting caller gets the outcome; any
    // other id gets a new one.
    CanceledListener l = pending.computeIfAbsent(invokeId.getString(), CanceledListener::new);
    // Marks the id as started, so invokeSync knows to wait for its end.
    l.started = true;
    return l;
  }

  /** Ends the action of the hint with its result. */
  protected void asyncActionComplete(CanceledListener listener, BValue result, Context cx)
  {
    if (listener == null) return;
    listener.done(result, null);
    // Removes the entry only while it still maps to this listener.
    pending.remove(listener.getInvokeId(), listener);
  }

  /** Ends the action of the hint with an error. */
  protected void asyncActionException(CanceledListener listener, Exception e, Context cx)
  {
    if (listener == null)
    {
      // No one waits for an action without a listener, so the error is only logged.
      processException(e);
      return;
    }
    listener.done(null, e);
    pending.remove(listener.getInvokeId(), listener);
  }

  /** Cancels the action running under an invoke id; false when none runs. */
  public boolean cancelAsyncAction(String invokeId)
  {
    CanceledListener l = pending.get(invokeId);
    // Only sets the flag; the action ends early only if it checks isCanceled.
    if (l != null) l.setCanceled();
    return l != null;
  }

  /** Invokes a ...WithNotify action under a new invoke id and waits for its end. */
  public BValue invokeSync(Action action, BValue arg, Context cx) throws Exception
  {
    String id = UUID.randomUUID().toString();
    // Registered before invoking, so the action's startAsyncAction finds this same listener.
    CanceledListener l = pending.computeIfAbsent(id, CanceledListener::new);
    try
    {
      invoke(action, BString.make(id), cx);
      // An action that never started under the id is not waited for and gives null.
      return l.started ? l.await() : null;
    }
    finally
    {
      // The id is dropped on every way out, a throwing invoke included.
      pending.remove(id);
    }
  }

  /** What an action run under an invoke id is told: canceled or not; it keeps the outcome. */
  public static class CanceledListener
    implements ICancelHint
  {
    public CanceledListener(String invokeId) { this.invokeId = invokeId; }

    public String getInvokeId() { return invokeId; }

    public boolean isCanceled() { return canceled; }

    public void setCanceled() { canceled = true; }

    /**
     * Synchronized with await; notifyAll wakes every caller waiting on the outcome.
     */
    synchronized void done(BValue result, Exception error)
    {
      this.result = result;
      this.error = error;
      complete = true;
      notifyAll();
    }

    synchronized BValue await() throws Exception
    {
      while (!complete) wait();
      // The action's error is rethrown as it is.
      if (error != null) throw error;
      return result;
    }

    private final String invokeId;
    /**
     * Volatile: set and read on different threads without the lock.
     */
    private volatile boolean canceled;
    private volatile boolean started;
    private boolean complete;
    private BValue result;
    private Exception error;
  }

  private final Map<String, CanceledListener> pending = new ConcurrentHashMap<>();
  private static final Logger LOG = Logger.getLogger("provisioningNiagara");
}
