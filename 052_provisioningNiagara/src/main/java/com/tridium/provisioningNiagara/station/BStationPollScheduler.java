package com.tridium.provisioningNiagara.station;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Polls the station proxies that are subscribed (as while a user watches them), each at the rate
 * of its poll frequency.
 */
@NiagaraType
public class BStationPollScheduler
  extends BPollScheduler
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStationPollScheduler.class);

  /**
   * Every pollable is taken to be a station proxy; any other kind fails the cast. It is polled
   * with no context.
   */
  @Override
  protected void doPoll(BIPollable p) throws Exception
  {
    ((BStationProxy)p).doPoll(null);
  }
}
