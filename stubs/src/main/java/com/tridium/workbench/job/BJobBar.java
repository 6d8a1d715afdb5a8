// Stand-in for the host framework: the bar that follows a job: its name, state and progress.
package com.tridium.workbench.job;

import javax.baja.job.BJob;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BJobBar
  extends BWidget
{
  public BJobBar() {}

  /** Follows a job. */
  public void load(BJob job) { this.job = job; }

  /** The job's name, state and progress, as they are now. */
  public String getText()
  {
    return job == null ? "" : job.getName() + " " + job.getJobState() + " " + job.getProgress() + "%";
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BJobBar.class);

  private BJob job;
}
