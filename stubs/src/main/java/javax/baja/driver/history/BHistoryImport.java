// Stand-in for the host framework: a descriptor that imports a device's records into a local history when executed.
package javax.baja.driver.history;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BHistoryId;
import javax.baja.naming.BOrdList;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public abstract class BHistoryImport
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property lastSuccess = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property lastFailure = newProperty(Flags.READONLY, BAbsTime.NULL, null);
  public static final Property historyId = newProperty(0, BHistoryId.NULL, null);
  public static final Action execute = newAction(Flags.ASYNC, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public String getFaultCause() { return getString(faultCause); }
  public BHistoryId getHistoryId() { return (BHistoryId)get(historyId); }
  public void setHistoryId(BHistoryId v) { set(historyId, v, null); }

  public void execute() { invoke(execute, null, null); }

  /** Does the import; it reports through executeInProgress, executeOk and executeFail. */
  public abstract void doExecute();

  public IFuture post(Action action, BValue arg, Context cx)
  {
    if (action == execute) return postExecute(action, arg, cx);
    return super.post(action, arg, cx);
  }

  /** Runs the execute action; drivers queue it on their network. */
  protected IFuture postExecute(Action action, BValue arg, Context cx) { return super.post(action, arg, cx); }

  public void executeInProgress()
  {
    setFaultCause("");
  }

  public void executeOk()
  {
    set(status, BStatus.ok);
    setFaultCause("");
    set(lastSuccess, Clock.time());
  }

  public void executeFail(String cause)
  {
    set(status, BStatus.fault);
    setFaultCause(cause == null ? "" : cause);
    set(lastFailure, Clock.time());
  }

  public void executeFail(Throwable e) { executeFail(String.valueOf(e)); }

  private void setFaultCause(String v) { setString(faultCause, v, null); }

  /** The configuration of the local history for a device's history: a copy named by historyId, its source this import. */
  protected BHistoryConfig makeLocalConfig(BHistoryConfig remote)
  {
    BHistoryConfig local = (BHistoryConfig)remote.newCopy(true);
    local.setId(getHistoryId());
    if (isMounted()) local.setSource(BOrdList.make(getHandleOrd()));
    return local;
  }

  public BDevice getDevice()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDevice)) p = p.getParent();
    return (BDevice)p;
  }

  public BDeviceNetwork getNetwork()
  {
    BDevice d = getDevice();
    return d == null ? null : d.getNetwork();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryImport.class);
}
