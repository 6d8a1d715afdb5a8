package com.tridium.exporttags.ui;

import com.tridium.workbench.job.BJobBar;

import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BEdgePane;

/**
 * JobTracker is a window that follows a job: its bar (name, state, progress) and its log, brought up
 * to date on each change of the job until it completes.
 */
public final class JobTracker
  extends Subscriber
{
  /** Opens a tracker of the job of the ord, resolved against the base. */
  public static JobTracker open(BWidget owner, BComponent base, BOrd jobOrd)
  {
    // The job ord is resolved against base, so the ord must be one that base can resolve.
    JobTracker tracker = new JobTracker((BJob)jobOrd.get(base));
    BEdgePane pane = new BEdgePane();
    pane.setTop(tracker.bar);
    pane.setCenter(tracker.log);
    new BDialog(owner, tracker.job.getDisplayName(null), false, pane).open();
    // Subscribing before the first update means a change made while the dialog opened is either
    // already in the log or brings another update.
    tracker.subscribe(tracker.job);
    tracker.update();
    return tracker;
  }

  private JobTracker(BJob job)
  {
    this.job = job;
    bar.load(job);
  }

  public BJob getJob() { return job; }

  public BList getLog() { return log; }

  public void event(BComponentEvent event)
  {
    update();
  }

  /**
   * This is synchronized because events and the first update can come from different threads. It
   * adds only the items past those already listed, so repeated calls add nothing twice.
   */
  private synchronized void update()
  {
    JobLogItem[] items = job.log().getItems();
    for (int i = log.getItemCount(); i < items.length; i++) log.addItem(items[i].toString());
    // Following stops once the job completes, but the window stays open.
    if (job.getJobState().isComplete()) unsubscribeAll();
  }

  private final BJob job;
  private final BJobBar bar = new BJobBar();
  private final BList log = new BList();
}
