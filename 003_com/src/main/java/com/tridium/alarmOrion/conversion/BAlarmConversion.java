package com.tridium.alarmOrion.conversion;

import com.tridium.alarm.BTextCustomizer;
import com.tridium.alarm.BTextOp;

import javax.baja.alarmOrion.BOrionAlarmService;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "running",
    type = "boolean",
    defaultValue = "false",
    flags = 11
  ),
  @NiagaraProperty(
    name = "remaining",
    type = "double",
    defaultValue = "0",
    facets = {
      @Facet(
        name = "BFacets.PRECISION",
        value = "0"
      )
    },
    flags = 11
  ),
  @NiagaraProperty(
    name = "succeeded",
    type = "double",
    defaultValue = "0",
    facets = {
      @Facet(
        name = "BFacets.PRECISION",
        value = "0"
      )
    },
    flags = 11
  ),
  @NiagaraProperty(
    name = "failed",
    type = "double",
    defaultValue = "0",
    facets = {
      @Facet(
        name = "BFacets.PRECISION",
        value = "0"
      )
    },
    flags = 11
  ),
  @NiagaraProperty(
    name = "alarmClass",
    type = "String",
    defaultValue = "%alarmClass%",
    facets = {
      @Facet(
        "BFacets.make(BFacets.FIELD_EDITOR, BString.make(\"alarm:DeviceExtAlarmClassFE\"))"
      )
    }
  ),
  @NiagaraProperty(
    name = "sourceName",
    type = "BTextCustomizer",
    defaultValue = "new BTextCustomizer(BTextOp.useExisting, BFormat.make(\"%displayName%:\"))"
  ),
  @NiagaraProperty(
    name = "changeLastUpdated",
    type = "boolean",
    defaultValue = "false"
  )
})
@NiagaraActions({ @NiagaraAction(name = "run"), @NiagaraAction(name = "update", flags = 4) })

public abstract class BAlarmConversion
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "running"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code running} property.
   * @see #getRunning
   * @see #setRunning
   */
  @Generated
  public static final Property running = newProperty(11, false, null);
  
  /**
   * Get the {@code running} property.
   * @see #running
   */
  @Generated
  public boolean getRunning() { return getBoolean(running); }
  
  /**
   * Set the {@code running} property.
   * @see #running
   */
  @Generated
  public void setRunning(boolean v) { setBoolean(running, v, null); }

////////////////////////////////////////////////////////////////
// Property "remaining"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code remaining} property.
   * @see #getRemaining
   * @see #setRemaining
   */
  @Generated
  public static final Property remaining = newProperty(11, 0.0, BFacets.make("precision", 0));
  
  /**
   * Get the {@code remaining} property.
   * @see #remaining
   */
  @Generated
  public double getRemaining() { return getDouble(remaining); }
  
  /**
   * Set the {@code remaining} property.
   * @see #remaining
   */
  @Generated
  public void setRemaining(double v) { setDouble(remaining, v, null); }

////////////////////////////////////////////////////////////////
// Property "succeeded"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code succeeded} property.
   * @see #getSucceeded
   * @see #setSucceeded
   */
  @Generated
  public static final Property succeeded = newProperty(11, 0.0, BFacets.make("precision", 0));
  
  /**
   * Get the {@code succeeded} property.
   * @see #succeeded
   */
  @Generated
  public double getSucceeded() { return getDouble(succeeded); }
  
  /**
   * Set the {@code succeeded} property.
   * @see #succeeded
   */
  @Generated
  public void setSucceeded(double v) { setDouble(succeeded, v, null); }

////////////////////////////////////////////////////////////////
// Property "failed"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code failed} property.
   * @see #getFailed
   * @see #setFailed
   */
  @Generated
  public static final Property failed = newProperty(11, 0.0, BFacets.make("precision", 0));
  
  /**
   * Get the {@code failed} property.
   * @see #failed
   */
  @Generated
  public double getFailed() { return getDouble(failed); }
  
  /**
   * Set the {@code failed} property.
   * @see #failed
   */
  @Generated
  public void setFailed(double v) { setDouble(failed, v, null); }

////////////////////////////////////////////////////////////////
// Property "alarmClass"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code alarmClass} property.
   * @see #getAlarmClass
   * @see #setAlarmClass
   */
  @Generated
  public static final Property alarmClass = newProperty(0, "%alarmClass%", BFacets.make(BFacets.FIELD_EDITOR, BString.make("alarm:DeviceExtAlarmClassFE")));
  
  /**
   * Get the {@code alarmClass} property.
   * @see #alarmClass
   */
  @Generated
  public String getAlarmClass() { return getString(alarmClass); }
  
  /**
   * Set the {@code alarmClass} property.
   * @see #alarmClass
   */
  @Generated
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }

////////////////////////////////////////////////////////////////
// Property "sourceName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code sourceName} property.
   * @see #getSourceName
   * @see #setSourceName
   */
  @Generated
  public static final Property sourceName = newProperty(0, new BTextCustomizer(BTextOp.useExisting, BFormat.make("%displayName%:")), null);
  
  /**
   * Get the {@code sourceName} property.
   * @see #sourceName
   */
  @Generated
  public BTextCustomizer getSourceName() { return (BTextCustomizer)get(sourceName); }
  
  /**
   * Set the {@code sourceName} property.
   * @see #sourceName
   */
  @Generated
  public void setSourceName(BTextCustomizer v) { set(sourceName, v, null); }

////////////////////////////////////////////////////////////////
// Property "changeLastUpdated"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code changeLastUpdated} property.
   * @see #getChangeLastUpdated
   * @see #setChangeLastUpdated
   */
  @Generated
  public static final Property changeLastUpdated = newProperty(0, false, null);
  
  /**
   * Get the {@code changeLastUpdated} property.
   * @see #changeLastUpdated
   */
  @Generated
  public boolean getChangeLastUpdated() { return getBoolean(changeLastUpdated); }
  
  /**
   * Set the {@code changeLastUpdated} property.
   * @see #changeLastUpdated
   */
  @Generated
  public void setChangeLastUpdated(boolean v) { setBoolean(changeLastUpdated, v, null); }

////////////////////////////////////////////////////////////////
// Action "run"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code run} action.
   * @see #run()
   */
  @Generated
  public static final Action run = newAction(0, null);
  
  /**
   * Invoke the {@code run} action.
   * @see #run
   */
  @Generated
  public void run() { invoke(run, null, null); }

////////////////////////////////////////////////////////////////
// Action "update"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code update} action.
   * @see #update()
   */
  @Generated
  public static final Action update = newAction(4, null);
  
  /**
   * Invoke the {@code update} action.
   * @see #update
   */
  @Generated
  public void update() { invoke(update, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAlarmConversion.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return parent.getType().is(BOrionAlarmService.TYPE);
  }
  
  protected abstract BAlarmConversionJob getAlarmConversionJob();

  public void doRun()
  {
    if(!isRunning())
    {
      throw new BajaRuntimeException("Converter must be on alarm service to run.");
    }
    
    setRemaining(0);
    setSucceeded(0);
    setFailed(0);
    setRunning(true);
    
    job = getAlarmConversionJob();
    job.submit(null);
    
    Clock.schedule(this, BRelTime.makeSeconds(1), update, null);
    ticket = Clock.schedulePeriodically(this, BRelTime.makeSeconds(3), update, null);
  }
  
  public void doUpdate()
  {
    if(!isRunning())
    {
      throw new BajaRuntimeException("Converter must be on alarm service to run.");
    }
    
    if(job != null && job.isAlive())
    {
      setRunning(true);
      setRemaining(job.getRemaining());
      setSucceeded(job.getSucceeded());
      setFailed(job.getFailed());
      
      if(!job.isAlive() && ticket != null && !ticket.isExpired())
      {
        ticket.cancel();
      }
    }
    else
    {
      setRunning(false);
      setRemaining(job != null ? job.getRemaining() : 0);
      setSucceeded(job != null ? job.getSucceeded() : 0);
      setFailed(job != null ? job.getFailed() : 0);
      
      if(ticket != null && !ticket.isExpired())
      {
        ticket.cancel();
      }
    }
  }
  
  public BIcon getIcon()
  {
    return icon;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////
  
  private static final BIcon icon = BIcon.std("fileConverter.png");

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private Clock.Ticket ticket;
  private BAlarmConversionJob job = null;
  
}
