// Stand-in for the host framework: the discovery side of a manager: the job that discovers, and
// the table of what it found (the roots), which the Add and Match commands turn into components.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;

public class MgrLearn
{
  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name(0), new MgrColumn.Type() }; }

  public MgrColumn[] getColumns()
  {
    if (columns == null) columns = makeColumns();
    return columns;
  }

  /** The table of the discovered objects. */
  public BMgrTable getTable()
  {
    if (table == null) table = new BMgrTable(manager.getModel(), new MgrModel.RowsModel(this::getColumns, () -> roots));
    return table;
  }

  /** Whether a discovered object stands for an existing component. */
  public boolean isExisting(Object discovery, BComponent component) { return false; }

  /** The types a discovered object can be added as; the first is the default. */
  public MgrTypeInfo[] toTypes(Object discovery) { return manager.getModel().getNewTypes(); }

  /** Fills an edit row's cells from a discovered object. */
  public void toRow(Object discovery, MgrEditRow row) throws Exception {}

  /** Shows the discovered objects. */
  public void updateRoots(Object[] roots)
  {
    this.roots = new ArrayList<>(Arrays.asList(roots));
    getTable().getModel().updateTable();
    manager.getController().updateCommands();
  }

  public Object[] getRoots() { return roots.toArray(); }

  /** Called when the discovery job completes. */
  public void jobComplete(BJob job) {}

  public BJob getJob() { return job; }

  /** Follows the discovery job at the ord (as a submit returns it). */
  public void setJob(BOrd ord) { setJob(ord == null ? null : (BJob)ord.get()); }

  /** Follows a discovery job: jobComplete is called when it completes. */
  public void setJob(BJob job)
  {
    this.job = job;
    jobComplete = false;
    manager.getJobBar().load(job);
    manager.getController().updateCommands();
    if (job == null) return;
    if (job.getJobState().isComplete())
    {
      jobComplete = true;
      jobComplete(job);
      return;
    }
    Thread t = new Thread(() ->
    {
      try
      {
        while (!job.getJobState().isComplete()) job.join(1000);
        if (this.job != job) return;
        jobComplete = true;
        jobComplete(job);
        manager.getController().updateCommands();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
      }
    }, "MgrLearn:" + job.getName());
    t.setDaemon(true);
    t.start();
  }

  /** Whether the job followed has completed. */
  protected boolean jobComplete;

  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BMgrTable table;
  private volatile BJob job;
  private List<Object> roots = new ArrayList<>();
}
