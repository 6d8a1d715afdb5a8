// Stand-in for the host framework: a schedule whose output, each day of the week, is the value of
// the day's time schedule in effect, else the default output. The output is brought up to date
// when the schedule starts, when its days or default change, and every minute.
package javax.baja.schedule;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BWeekday;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWeeklySchedule
  extends BAbstractSchedule
{
  public static final Property schedule = newProperty(0, new BWeekSchedule(), null);
  public static final Action execute = newAction(Flags.HIDDEN, null);

  public BWeekSchedule getSchedule() { return (BWeekSchedule)get(schedule); }

  /** The time schedules of a day. */
  public BDailySchedule get(BWeekday day) { return getSchedule().get(day); }

  /** The output when no time schedule is in effect. */
  public abstract BStatusValue getDefaultOutput();

  public BStatusValue getOutput(BAbsTime at)
  {
    for (BTimeSchedule t : get(at.getWeekday()).getTimes())
      if (t.isEffective(at)) return t.getEffectiveValue();
    return getDefaultOutput();
  }

  public BAbsTime nextEvent(BAbsTime after)
  {
    BStatusValue now = getOutput(after);
    BAbsTime t = BAbsTime.make(after.getMillis() - after.getMillis() % 60_000L);
    for (int i = 0; i < 8 * 24 * 60; i++)
    {
      t = t.add(BRelTime.MINUTE);
      if (!getOutput(t).equivalent(now)) return t;
    }
    return null;
  }

  public void doExecute() { update(); }

  public void started() throws Exception
  {
    super.started();
    update();
    ticket = Clock.schedulePeriodically(this, BRelTime.MINUTE, execute, null);
  }

  public void stopped() throws Exception
  {
    if (ticket != null) ticket.cancel();
    ticket = null;
    super.stopped();
  }

  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (isRunning() && (p == schedule || p.getName().equals("defaultOutput"))) update();
  }

  /** Sets the out slot to the output of this time, when they differ. */
  void update()
  {
    Property out = getProperty("out");
    if (out == null) return;
    BStatusValue v = getOutput(BAbsTime.now());
    if (v != null && !v.equivalent(get(out))) set(out, v.newCopy(), null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);

  private Clock.Ticket ticket;
}
