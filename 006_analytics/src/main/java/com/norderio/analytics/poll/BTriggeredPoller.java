package com.norderio.analytics.poll;

import com.norderio.analytics.BAnalyticService;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * BTriggeredPoller.
 *
 * Poller whose cycles are run when its execute action is invoked
 */
@NiagaraType
@NiagaraAction
(
  name = "execute",
  flags = 24
)
public class BTriggeredPoller
  extends BAnalyticPoller
{

  //region Action "execute"

  /**
   * Slot for the {@code execute} action.
   * @see #execute()
   */
  @Generated
  public static final Action execute = newAction(24, null);
  
  /**
   * Invoke the {@code execute} action.
   * @see #execute
   */
  @Generated
  public void execute() { invoke(execute, null, null); }
  
  //endregion Action "execute"

  //region Type

  @Override
  @Generated
  public Type getType() { return TYPE; }
  
  @Generated
  public static final Type TYPE = Sys.loadType(BTriggeredPoller.class);

  //endregion Type
  
  public BTriggeredPoller(){}
  
  /**
   * Hands the invocation to the analytic service's poller queue while the service is steady;
   * otherwise it is dropped.
   */
  @Override
  public IFuture post(Action a, BValue value, Context cx)
  { 
    BAnalyticService svc = BAnalyticService.getInstance() ;
    if( null != svc && svc.isSteady() && isRunning() && getEnabled() )
    {
      svc.enqueuePoller(new Invocation(this, a, value, cx)) ;
    }
    return null ;
  }
  
}
