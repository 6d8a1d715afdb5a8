// Stand-in for the host framework: a history extension that records the point's value every
// interval while the station runs.
package javax.baja.history.ext;

import javax.baja.history.BCollectionInterval;
import javax.baja.sys.Action;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BIntervalHistoryExt
  extends BHistoryExt
{
  public static final Property interval = newProperty(0, BRelTime.make(15 * 60_000L), null);

  /** Takes a record of the point's value now (the timer invokes it every interval). */
  public static final Action collectNow = newAction(Flags.HIDDEN, null);

  public BRelTime getInterval() { return (BRelTime)get(interval); }
  public void setInterval(BRelTime v) { set(interval, v, null); }

  public void doCollectNow() { collect(pointValue()); }

  public void started() throws Exception
  {
    super.started();
    schedule();
  }

  public void stopped() throws Exception
  {
    if (ticket != null) ticket.cancel();
    super.stopped();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p == interval && isRunning()) schedule();
  }

  void open()
  {
    getHistoryConfig().setInterval(BCollectionInterval.make(getInterval()));
    super.open();
  }

  private void schedule()
  {
    if (ticket != null) ticket.cancel();
    ticket = Clock.schedulePeriodically(this, getInterval(), collectNow, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIntervalHistoryExt.class);

  private Clock.Ticket ticket;
}
