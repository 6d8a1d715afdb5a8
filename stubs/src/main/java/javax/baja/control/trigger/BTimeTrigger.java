// Stand-in for the host framework: fires its fireTrigger topic as its trigger mode says, while it runs.
package javax.baja.control.trigger;

import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BTimeTrigger
  extends BComponent
{
  public static final Property triggerMode = newProperty(0, BManualTriggerMode.make(), null);
  public static final Property lastTrigger = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.NULL, null);
  public static final Action manualTrigger = newAction(Flags.OPERATOR, null);
  public static final Topic fireTrigger = newTopic(0, null);

  public BTriggerMode getTriggerMode() { return (BTriggerMode)get(triggerMode); }
  public void setTriggerMode(BTriggerMode v) { set(triggerMode, v, null); }

  public BTimeTrigger() {}

  public BTimeTrigger(BTriggerMode mode) { setTriggerMode(mode); }

  public void doManualTrigger()
  {
    set(lastTrigger, Clock.time());
    fire(fireTrigger, null);
  }

  public void started() throws Exception { schedule(); }

  public void stopped() throws Exception
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
  }

  public void changed(Property p, Context cx)
  {
    if (p == triggerMode && isRunning()) schedule();
  }

  private void schedule()
  {
    if (ticket != null) ticket.cancel();
    BRelTime period = getTriggerMode().getPeriod();
    ticket = period == null ? null : Clock.schedulePeriodically(this, period, manualTrigger, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTimeTrigger.class);

  private Clock.Ticket ticket;
}
