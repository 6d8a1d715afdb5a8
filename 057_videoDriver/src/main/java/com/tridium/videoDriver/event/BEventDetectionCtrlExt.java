package com.tridium.videoDriver.event;

import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEventDetectionCtrlExt is a control point extension that simply adds an 
 * enableDetection boolean property.  There are two behaviors:
 * 
 * First, this property can be changed to enable or disable event detection
 * according to its value.
 * 
 * Secondly, the point will respect the Write on Startup, Write on Up, and Write
 * on Enabled settings of the tuning policy.  After any of these events, the
 * current enableDetection value will be re-written.
 */
@NiagaraType
@NiagaraProperty( name = "enableDetection", 
                  type = "BStatusBoolean", 
                  defaultValue = "new BStatusBoolean(true, BStatus.nullStatus)",
                  flags = 8 )
public class BEventDetectionCtrlExt extends BPointExtension
{
  public BStatusBoolean getEnableDetection() 
  { 
    return (BStatusBoolean)get(enableDetection); 
  }
  
  public void setEnableDetection(BStatusBoolean v) 
  { 
    set(enableDetection, v, null); 
  }

  @Override
   public Type getType() { return TYPE; }
   @Generated
   public static final Type TYPE = Sys.loadType(BEventDetectionCtrlExt.class);

public static final Property enableDetection = newProperty(8, new BStatusBoolean(true, BStatus.nullStatus), null);
  
  public void onExecute(BStatusValue out, Context cx)
  {
    BStatus newStatus = out.getStatus();

    try
    {
      // Skip this if there is no previous status or the new status is invalid
      if(previousStatus != null && newStatus.isValid())
      {
        BControlPoint parentPoint = getParentPoint();
        BAbstractProxyExt driverProxy = parentPoint.getProxyExt();

        if(driverProxy instanceof BProxyExt)
        {
          if(previousStatus.isDown())
          {
            if(((BProxyExt)driverProxy).getTuningPolicy().getWriteOnUp())
              eventDetectionControl(null);
          }
          else if(previousStatus.isDisabled())
          {
            if(((BProxyExt)driverProxy).getTuningPolicy().getWriteOnEnabled())
              eventDetectionControl(null);
          }
        }
      }
    }
    finally
    {
      previousStatus = newStatus;
    }
  }

  @Override
  public void changed(Property p, Context cx) 
  { 
    if(isRunning())
    {
      if(p.equals(enableDetection))
        eventDetectionControl(null);
      else
        super.changed(p, cx);
    } 
    else 
    {
      super.changed(p, cx);
    }
  }

  @Override
  public void started() throws Exception 
  {
    if(Sys.atSteadyState() && !started)
      atSteadyState();
    super.started();
  }

  @Override
  public void atSteadyState() throws Exception 
  {
    started = true;

    BAbstractProxyExt proxyExt = getParentPoint().getProxyExt();
    if(proxyExt instanceof BProxyExt)
    {
      BTuningPolicy tuningPolicy  = ((BProxyExt)proxyExt).getTuningPolicy();

      if(tuningPolicy.getWriteOnStart())
        eventDetectionControl(BEventDetectionCtrlExt.starting);
    }

    super.atSteadyState();
  }
  
  @Override
  public boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BControlPoint) && 
           ((BControlPoint)parent).getProxyExt() instanceof BIVideoEventDetection;
  }
  
  //
  // Control of the event detection
  //
  protected void eventDetectionControl(Context cx)
  {
    BStatusBoolean enableDetectionValue = (BStatusBoolean) getEnableDetection().newCopy();
    
    if(!enableDetectionValue.getStatus().isValid())
    {
      return;
    }

    BControlPoint parentPoint = getParentPoint();
    BAbstractProxyExt driverProxy = parentPoint.getProxyExt();
    if(driverProxy instanceof BIVideoEventDetection)
    {
      BIVideoEventDetection videoEventDetectionObject = (BIVideoEventDetection)driverProxy;
      
      boolean newDetectionValue = enableDetectionValue.getBoolean();

      try
      {
        //check for the context of now in steady, or the need to write 
        //before steady state
        if(cx == BEventDetectionCtrlExt.starting || started)
        {
          if( enableDetectionValue.getBoolean() )
          {
            videoEventDetectionObject.enableDetection();
          }
          else
          {
            videoEventDetectionObject.disableDetection();
          }
        }
      } 
      finally 
      {
        previousValue = newDetectionValue;
      }
    }
  }

  protected BStatus previousStatus;
  protected boolean started;
  protected boolean previousValue;
  
  public static final Context starting = new BasicContext();
}
