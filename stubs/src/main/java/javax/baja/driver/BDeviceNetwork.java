// Stand-in for the host framework: a network of devices; it checks its licence when it starts and faults when refused.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceNetwork
  extends BComponent
  implements BIDeviceFolder, BIStatus, BIPingable
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, new BPingHealth(), null);
  public static final Property monitor = newProperty(0, new BPingMonitor(), null);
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
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);

  public BDeviceNetwork getNetwork() { return this; }

  /** The type of the devices of this network. */
  public abstract Type getDeviceType();

  public Type getDeviceFolderType() { return BDeviceFolder.TYPE; }

  /** The devices of this network, those in device folders included. */
  public BDevice[] getDevices()
  {
    List<BDevice> list = new ArrayList<>();
    collectDevices(this, list);
    return list.toArray(new BDevice[0]);
  }

  private static void collectDevices(BComponent c, List<BDevice> list)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BDevice) list.add((BDevice)kid);
      else if (kid instanceof BDeviceFolder) collectDevices(kid, list);
    }
  }

  /** The licence feature this network needs, or null if it needs none. */
  public Feature getLicenseFeature() { return null; }

  public Log getLog() { return Log.getLog(getType().getModuleName()); }

////////////////////////////////////////////////////////////////
// Status
////////////////////////////////////////////////////////////////

  public boolean isDisabled() { return !getEnabled(); }
  public boolean isDown() { return getHealth().isDown(); }
  public boolean isFault() { return getStatus().isFault(); }
  public boolean isFatalFault() { return fatal; }

  /** A network is pinged ok when it has no ping of its own. */
  public void doPing() { pingOk(); }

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
    if (unlicensed) return;    // a licence refused at start stays a fatal fault until the next start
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

  /** Disabled, fault and down bits from the settings, the licence and the pings; devices follow. */
  public void updateStatus()
  {
    int bits = getStatus().getBits() & ~(BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN);
    if (isDisabled()) bits |= BStatus.DISABLED;
    if (configFault != null) bits |= BStatus.FAULT;
    if (isDown()) bits |= BStatus.DOWN;
    setFaultCause(configFault != null ? configFault : isDown() ? getHealth().getLastFailCause() : "");
    if (bits != getStatus().getBits())
    {
      setStatus(BStatus.make(bits));
      for (BDevice d : getDevices()) d.updateStatus();
    }
  }

  /** Checks the licence: a refused feature faults the network with the refusal as its cause. */
  public void started() throws Exception
  {
    unlicensed = false;
    try
    {
      Feature f = getLicenseFeature();
      if (f != null) f.check();
      configOk();
    }
    catch (Exception e)
    {
      unlicensed = true;
      configFatal(e.getMessage());
    }
  }

  public void changed(Property p, Context cx)
  {
    if (p == enabled && isRunning()) updateStatus();
  }

  public void doUpload()
  {
    for (BDevice d : getDevices()) if (!d.isDisabled()) d.upload();
  }
  public void doDownload()
  {
    for (BDevice d : getDevices()) if (!d.isDisabled()) d.download();
  }

  private volatile boolean fatal;
  private volatile boolean unlicensed;
  private volatile String configFault;
}
