// Stand-in for the host framework: the workbench's own job service (tool:workbench:WbJobService):
// a job service of its own (its child "jobs") holds the jobs submitted and runs each on its thread.
package com.tridium.workbench.util;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbService;

public class BWbJobService
  extends BWbService
{
  public BWbJobService() { add("jobs", new BJobService()); }

  /** Starts the job; the job's ord. */
  public BOrd submit(BJob job, Context cx)
  {
    ((BJobService)get("jobs")).submit(job, cx);
    return BOrd.make("tool:" + TYPE + "|slot:/jobs/" + job.getName());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbJobService.class);
}
