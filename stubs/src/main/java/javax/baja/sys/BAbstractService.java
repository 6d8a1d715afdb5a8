// Stand-in for the host framework: the base of services, started before the rest of the station.
package javax.baja.sys;

import javax.baja.license.Feature;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;

public abstract class BAbstractService
  extends BComponent
  implements BIService, BIStatus
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractService.class);

  public Type[] getServiceTypes() { return new Type[] { getType() }; }

  /** Runs serviceStarted() for a service added to a running station. */
  public void started() throws Exception { startService(); }

  public void stopped() throws Exception
  {
    if (serviceRunning)
    {
      serviceRunning = false;
      serviceStopped();
    }
  }

  void startService() throws Exception
  {
    if (serviceRunning) return;
    serviceRunning = true;
    if (licensed()) serviceStarted();
  }

  /** Checks the licence before the service starts (a refusal is a fatal fault); true when serviceStarted() runs. */
  protected boolean licensed()
  {
    Object feature = getLicenseFeature();
    if (feature instanceof Feature)
    {
      try { ((Feature)feature).check(); }
      catch (Exception e) { configFatal("Not licensed: " + e.getMessage()); }
    }
    return true;
  }

  /** The licence a service needs (a Feature, checked as it starts: a refusal is a fatal fault), or null. */
  public Object getLicenseFeature() { return null; }

  public boolean isServiceRunning() { return serviceRunning; }
  public boolean isFatalFault() { return fatal; }
  /** Running without fatal fault, its status valid (alarm bits do not stop a service). */
  public boolean isOperational() { return serviceRunning && !fatal && getStatus().isValid(); }

  /** Sets the disabled bit from enabled; the fault bit stays as configOk/configFail left it. */
  public void updateStatus() { setStatus(BStatus.makeDisabled(getStatus(), !getEnabled())); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == enabled && isRunning()) updateStatus();
  }

  /** Clears the fault; the status is brought up to date (updateStatus). */
  public void configOk()
  {
    fatal = false;
    setStatus(BStatus.makeFault(getStatus(), false));
    setFaultCause("");
    updateStatus();
  }

  /** Sets the fault and its cause; the status is brought up to date (updateStatus). */
  public void configFail(String cause)
  {
    setStatus(BStatus.makeFault(getStatus(), true));
    setFaultCause(cause);
    updateStatus();
  }

  public void configFatal(String cause)
  {
    fatal = true;
    configFail(cause);
  }

  private volatile boolean serviceRunning;
  private volatile boolean fatal;
}
