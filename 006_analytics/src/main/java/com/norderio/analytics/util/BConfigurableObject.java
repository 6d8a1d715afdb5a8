package com.norderio.analytics.util;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component of the analytic service that checks its configuration (updateConfig) and shows
 * the result in its status and fault cause.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "enabled", type = "boolean", defaultValue = "true"),
  @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
})
public abstract class BConfigurableObject
  extends BComponent
{
  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  // Status and fault cause are transient and read-only. updateConfig works them out again; they
  // are not saved or edited.
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigurableObject.class);

  /** Checks the configuration and sets status and fault cause (updateConfig(bits, cause)). */
  protected abstract void updateConfig();

  /** Sets the status bits and the fault cause (none for null). */
  protected void updateConfig(int bits, String cause)
  {
    // Properties are set only when they change, so a check that finds nothing new fires no change
    // event.
    if (getStatus().getBits() != bits) setStatus(BStatus.make(bits));
    String c = cause == null ? "" : cause;
    if (!getFaultCause().equals(c))
    {
      setFaultCause(c);
      // The warning is logged only when the cause changes, so a fault that persists is logged
      // once.
      if ((bits & BStatus.FAULT) != 0) Utils.log().warning(toPathString() + ": " + c);
    }
  }

  /** Enabled, and the configuration checked without fault. */
  public boolean isOperational() { return getEnabled() && getStatus().isValid(); }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Runs only for the enabled property and only while running, so no check runs before the
    // component is running.
    if (p == enabled && isRunning()) updateConfig();
  }
}
