// Stand-in for the host framework: a device of a network; pings set it down or ok, and its extensions follow its status.
package javax.baja.driver;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDevice
  extends BComponent
  implements BIStatus, BIPingable
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, new BPingHealth(), null);
  public static final Action ping = newAction(Flags.ASYNC, null);
  public static final Action upload = newAction(Flags.ASYNC, null);
  public static final Action download = newAction(Flags.ASYNC, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public BPingHealth getHealth() { return (BPingHealth)get(health); }

  public void ping() { invoke(ping, null, null); }
  public void upload() { invoke(upload, null, null); }
  public void download() { invoke(download, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDevice.class);

  /** The network above this device, through any device folders. */
  public BDeviceNetwork getNetwork()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDeviceNetwork)) p = p.getParent();
    return (BDeviceNetwork)p;
  }

  public Type getNetworkType() { return BDeviceNetwork.TYPE; }

  public BDeviceExt[] getDeviceExts() { return getChildren(BDeviceExt.class); }

  public abstract void doPing() throws Exception;

  public void doUpload() {}
  public void doDownload() {}

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////

  public boolean isDisabled() { return getStatus().isDisabled(); }
  public boolean isDown() { return getStatus().isDown(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isFatalFault() { return fatal; }

  public void pingOk()
  {
    getHealth().pingOk();
    updateStatus();
  }

  public void pingFail(String cause)
  {
    getHealth().pingFail(cause);
    updateStatus();
  }

  public void configOk()
  {
    fatal = false;
    configFault = null;
    updateStatus();
  }

  public void configFail(String cause)
  {
    configFault = cause;
    updateStatus();
  }

  public void configFatal(String cause)
  {
    fatal = true;
    configFail(cause);
  }

  /** Disabled, fault and down from this device and its network; on a change the extensions update. */
  public void updateStatus()
  {
    BDeviceNetwork net = getNetwork();
    int bits = getStatus().getBits() & ~(BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN);
    if (!getEnabled() || (net != null && net.isDisabled())) bits |= BStatus.DISABLED;
    if (configFault != null || (net != null && net.isFatalFault())) bits |= BStatus.FAULT;
    if (getHealth().isDown() || (net != null && net.isDown())) bits |= BStatus.DOWN;
    String cause = configFault != null ? configFault : net != null && net.isFatalFault() ? net.getFaultCause()
      : getHealth().isDown() ? getHealth().getLastFailCause() : "";
    if (!cause.equals(getFaultCause())) setFaultCause(cause);
    if (bits != getStatus().getBits())
    {
      setStatus(BStatus.make(bits));
      for (BDeviceExt e : getDeviceExts()) e.updateStatus();
    }
  }

  public void started() throws Exception { updateStatus(); }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && isRunning()) updateStatus();
  }

  private volatile boolean fatal;
  private volatile String configFault;
}
