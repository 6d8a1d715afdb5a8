// Stand-in for the host framework: the view listing the jobs of a type held by the batch job service.
package com.tridium.batchJob.ui;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BBatchJobService;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Each line: name, state, progress, start time.
 */
public class BBatchJobList
  extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBatchJobList.class);

  /** The type of the jobs listed. */
  protected Type getJobType() { return BBatchJob.TYPE; }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BBatchJobService service = (BBatchJobService)BOrd.make("service:batchJob:BatchJobService").get(value);
    BList jobs = new BList();
    for (BBatchJob job : service.getChildren(BBatchJob.class))
      if (job.getType().is(getJobType()))
        jobs.addItem(job.getName() + "  " + job.getJobState() + "  " + job.getProgress() + "%  " + job.getStartTime());
    setContent(jobs);
  }
}
