// Stand-in for the host framework: the view of a device network job.
package com.tridium.batchJob.ui.driver;

import javax.baja.batchJob.BBatchJob;
import javax.baja.batchJob.BJobStage;
import javax.baja.batchJob.BJobStep;
import javax.baja.batchJob.BStepDetails;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Its state and, for each step, the outcome on each device, with a command back to the list of
 * jobs.
 */
public class BDeviceNetworkJobView
  extends BWbComponentView
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceNetworkJobView.class);

  /** The view listing the jobs, or the null ord. */
  protected BOrd getJobListOrd() { return BOrd.NULL; }

  protected void doLoadValue(BObject value, Context cx) throws Exception
  {
    BBatchJob job = (BBatchJob)value;
    BList lines = new BList();
    for (BJobStage stage : job.getStages())
      for (BJobStep step : stage.getSteps())
      {
        lines.addItem(stage.getName() + "/" + step.getName() + ": " + step.toString(cx));
        for (BStepDetails d : step.getChildren(BStepDetails.class))
          lines.addItem("  " + d.getName() + "  " + d.getJobState());
      }
    setContent(new BEdgePane(new BLabel(job.getName() + "  " + job.getJobState() + "  " + job.getProgress() + "%"),
      null, getJobListOrd().isNull() ? null : new BButton(new JobList()), null, lines));
  }

  private class JobList
    extends Command
  {
    JobList() { super(BDeviceNetworkJobView.this, "Job List"); }

    public CommandArtifact doInvoke()
    {
      BWbShell shell = BWbShell.getWbShell(BDeviceNetworkJobView.this);
      if (shell != null) shell.hyperlink(getJobListOrd());
      return null;
    }
  }
}
