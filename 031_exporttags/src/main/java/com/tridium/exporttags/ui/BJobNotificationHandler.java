/*
 * Workbench handler that, on receiving a BJobNotification, opens a JobTracker for the job that the
 * notification references. The tracked component is taken from the pickle in the context's facets.
 */
package com.tridium.exporttags.ui;

import com.tridium.exporttags.util.BJobNotification;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

/**
 * Registered as an agent on exportTags:JobNotification, which is what makes the cast in handle
 * valid.
 */
@NiagaraType(
  agent = @AgentOn(
    types = {"exportTags:JobNotification"}
  ))
/**
 * Handles BJobNotifications
 *
 */
public final class BJobNotificationHandler
  extends BNotificationHandler
{
  /**
   * @exclude
   */
  public Type getType() { return TYPE; }

  /**
   * Type for this class.
   */
  @SuppressWarnings ("hiding")
  public static final Type TYPE = Sys.loadType(BJobNotificationHandler.class);

  public void handle(BWbShell shell, BNotification notify, Context cx)
  {
    BJobNotification jobNotify = (BJobNotification)notify;
    // Requires the context's facets to carry a component pickle; the job ord comes from the
    // notification itself.
    JobTracker.open(shell, (BComponent)cx.getFacets().getPickle(), jobNotify.getJobOrd());
  }
}
