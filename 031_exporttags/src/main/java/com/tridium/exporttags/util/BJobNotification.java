package com.tridium.exporttags.util;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * BJobNotification tells the users that a job was submitted; the workbench tracks the job.
 */
@NiagaraType
@NiagaraProperty(name = "jobOrd", type = "BOrd", defaultValue = "BOrd.NULL")
public class BJobNotification
  extends BNotification
{
  public static final Property jobOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getJobOrd() { return (BOrd)get(jobOrd); }
  public void setJobOrd(BOrd v) { set(jobOrd, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobNotification.class);

  /**
   * This leaves jobOrd as BOrd.NULL, so nothing is there to follow.
   */
  public BJobNotification() {}

  /**
   * A handler resolves this ord to open a tracker of the job.
   */
  public BJobNotification(BOrd jobOrd)
  {
    setJobOrd(jobOrd);
  }
}
