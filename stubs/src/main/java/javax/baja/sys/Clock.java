// Stand-in for the host framework: the clock and the timers that invoke actions later.
package javax.baja.sys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Clock
{
  public static long millis() { return System.currentTimeMillis(); }
  public static long ticks() { return System.nanoTime() / 1_000_000L; }
  public static long nanoTicks() { return System.nanoTime(); }
  public static BAbsTime time() { return BAbsTime.now(); }

  /** Invokes the action on the component once, after the delay, if the component is running. */
  public static Ticket schedule(BComponent target, BRelTime delay, Action action, BValue arg)
  {
    Ticket t = new Ticket();
    t.future = TIMER.schedule(() -> t.fire(target, action, arg), Math.max(0, delay.getMillis()), TimeUnit.MILLISECONDS);
    return t;
  }

  /** Invokes the action on the component every period, while the component is running. */
  public static Ticket schedulePeriodically(BComponent target, BRelTime period, Action action, BValue arg)
  {
    Ticket t = new Ticket();
    long ms = Math.max(1, period.getMillis());
    t.future = TIMER.scheduleAtFixedRate(() -> t.fire(target, action, arg), ms, ms, TimeUnit.MILLISECONDS);
    return t;
  }

  /** As above, with the first call at the given time. */
  public static Ticket schedulePeriodically(BComponent target, BAbsTime first, BRelTime period, Action action, BValue arg)
  {
    Ticket t = new Ticket();
    long ms = Math.max(1, period.getMillis());
    long delay = Math.max(0, first.getMillis() - millis());
    t.future = TIMER.scheduleAtFixedRate(() -> t.fire(target, action, arg), delay, ms, TimeUnit.MILLISECONDS);
    return t;
  }

  /** A ticket that has already expired. */
  public static final Ticket expiredTicket = new Ticket();

  public static class Ticket
  {
    public void cancel()
    {
      if (future != null) future.cancel(false);
      cancelled = true;
    }

    public boolean isExpired() { return cancelled || future == null || future.isDone(); }

    void fire(BComponent target, Action action, BValue arg)
    {
      if (cancelled || !target.isRunning()) return;
      try { target.invoke(action, arg == null ? null : arg.newCopy(), null); }
      catch (RuntimeException e) { System.err.println("ERROR timer " + action.getName() + ": " + e); }
    }

    private volatile ScheduledFuture<?> future;
    private volatile boolean cancelled;
  }

  private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "Clock");
    t.setDaemon(true);
    return t;
  });

  private Clock() {}
}
