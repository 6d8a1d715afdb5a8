package com.tridium.videoDriver.alarm.monitoring;

import java.util.logging.Logger;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIMixIn;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Base class for mixins that receive values through the signalNotification action and raise a
 * BMonitorNotification for each accepted value. Subclasses supply the source type and the
 * notification type.
 */
@NiagaraType
(
)
@NiagaraProperties
(
   {
      @NiagaraProperty
      (
         name = "enabled",
         type = "boolean",
         defaultValue = "true"
      ),
      @NiagaraProperty
      (
         name = "sourceToMonitor",
         type = "BOrd",
         defaultValue = "BOrd.DEFAULT"
      ),
      @NiagaraProperty
      (
         name = "lastValueSignaled",
         type = "BValue",
         defaultValue = "new BComponent()",
         flags = 4
      )
   }
)
@NiagaraAction
(
   name = "signalNotification",
   parameterType = "BValue",
   defaultValue = "new BComponent()",
   flags = 4
)
public abstract class BMonitor extends BComponent implements BIMixIn
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "enabled"

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  public static final Property enabled = newProperty(0, true, null);

  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  //endregion Property "enabled"

  //region Property "sourceToMonitor"

  /**
   * Slot for the {@code sourceToMonitor} property.
   * @see #getSourceToMonitor
   * @see #setSourceToMonitor
   */
  public static final Property sourceToMonitor = newProperty(0, BOrd.DEFAULT, null);

  /**
   * Get the {@code sourceToMonitor} property.
   * @see #sourceToMonitor
   */
  public BOrd getSourceToMonitor() { return (BOrd)get(sourceToMonitor); }

  /**
   * Set the {@code sourceToMonitor} property.
   * @see #sourceToMonitor
   */
  public void setSourceToMonitor(BOrd v) { set(sourceToMonitor, v, null); }

  //endregion Property "sourceToMonitor"

  //region Property "lastValueSignaled"

  /**
   * Slot for the {@code lastValueSignaled} property.
   * @see #getLastValueSignaled
   * @see #setLastValueSignaled
   */
  public static final Property lastValueSignaled = newProperty(4, new BComponent(), null);

  /**
   * Get the {@code lastValueSignaled} property.
   * @see #lastValueSignaled
   */
  public BValue getLastValueSignaled() { return (BValue)get(lastValueSignaled); }

  /**
   * Set the {@code lastValueSignaled} property.
   * @see #lastValueSignaled
   */
  public void setLastValueSignaled(BValue v) { set(lastValueSignaled, v, null); }

  //endregion Property "lastValueSignaled"

  //region Action "signalNotification"

  /**
   * Slot for the {@code signalNotification} action.
   * @see #signalNotification(BValue parameter)
   */
  public static final Action signalNotification = newAction(4, new BComponent(), null);

  /**
   * Invoke the {@code signalNotification} action.
   * @see #signalNotification
   */
  public void signalNotification(BValue parameter) { invoke(signalNotification, parameter, null); }

  //endregion Action "signalNotification"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMonitor.class);

  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * doSignalNotification action handler.
   */
  public void doSignalNotification(BValue value)
  {
    // When the monitor is disabled, the value is dropped and lastValueSignaled is left unchanged.
    if (!getEnabled()) {
      return;
    }

    // Checked on every signal, because the source ord or the target component may have changed
    // since the link was made.
    if (!monitorSourceValid())
    {
      log.info("The monitor source type is invalid for use with this monitor (" + getType() + ")");
      return;
    }

    // A copy is stored because the value passed in may still be owned by its sender, and a
    // parented value cannot be set here.
    setLastValueSignaled(value.newCopy());

    // Raised only after the value is stored, so a handler can read the value that triggered the
    // notification.
    raiseNotification();
  }

  /**
   * Returns whether the source is valid for this monitor
   */
  private boolean monitorSourceValid()
  {
    BObject source = getMonitorSource();
    if (source == null) {
      return false;
    }

    // Also matches subtypes of the monitor source type.
    return source.getType().is(getMonitorSourceType());
  }

  /** Returns the component that is being monitored. */
  public BObject getMonitorSource()
  {
    // The null check comes first because resolving a null ord would fail. Resolving relative to
    // this component lets relative ords work.
    if (getSourceToMonitor().isNull()) {
      return null;
    }

    BObject source = getSourceToMonitor().get(this);

    return source;
  }

  /** Raises a monitor notification. */
  private void raiseNotification()
  {
    Type notificationType = getNotificationType();
    // A notification type that is not a BMonitorNotification is silently skipped, because the cast
    // and setMonitorOrd below need that type.
    if (!notificationType.is(BMonitorNotification.TYPE)) {
      return;
    }

    BMonitorNotification notification = (BMonitorNotification) notificationType.getInstance();
    // The handle ord lets receivers find this monitor even after it is renamed, for example to
    // read lastValueSignaled.
    notification.setMonitorOrd(getHandleOrd());
    notification.raise(true);
  }

  /** Returns the type of component to be monitored. */
  protected abstract Type getMonitorSourceType();

  /** Returns the type of notification to be raised. */
  protected abstract Type getNotificationType();

  private Logger log = Logger.getLogger("monitor");
}
