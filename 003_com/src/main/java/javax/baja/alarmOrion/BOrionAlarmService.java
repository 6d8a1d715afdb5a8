package javax.baja.alarmOrion;

import com.tridium.alarmOrion.transactions.BOrionAlarmTransactionStatistics;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Queue;

/**
 * The alarm service over the SQL alarm database: routed alarms wait in a queue (fw(601)) until the
 * service's worker stores and routes them; its transaction statistics child counts both steps.
 */
public class BOrionAlarmService
  extends BAlarmService
{
  /**
   * Replaces the default database so getAlarmDb() returns the orion one.
   */
  public BOrionAlarmService()
  {
    set(alarmDb, new BOrionAlarmDatabase());
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionAlarmService.class);

  @Override
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** Queues the record for the worker. */
  @Override
  public void doRouteAlarm(BAlarmRecord record)
  {
    // The caller returns as soon as the record is queued; the single worker stores records in
    // queue order.
    queue.enqueue(record);
    for (BOrionAlarmTransactionStatistics s : getChildren(BOrionAlarmTransactionStatistics.class))
    {
      s.transactionEnqueued();
    }
  }

  @Override
  public void serviceStarted()
  {
    // Each start makes a new worker; an older worker left from a restart ends on its next loop
    // because worker no longer refers to it.
    worker = new Thread(this::work, "OrionAlarmService");
    worker.setDaemon(true);
    worker.start();
  }

  @Override
  public void serviceStopped()
  {
    Thread w = worker;
    // Clearing the field first ends the loop even when the interrupt arrives outside the dequeue
    // wait.
    worker = null;
    if (w != null) w.interrupt();
  }

  /** 601: the queue of records waiting to be stored. */
  @Override
  public Object fw(int id, Object a, Object b, Object c, Object d)
  {
    if (id == 601) return queue;
    return super.fw(id, a, b, c, d);
  }

  private void work()
  {
    while (worker == Thread.currentThread())
    {
      try
      {
        // Waits at most 1000 ms, so the loop checks worker at least once a second; a timeout gives
        // null.
        BAlarmRecord record = (BAlarmRecord)queue.dequeue(1000);
        if (record != null) process(record);
      }
      catch (InterruptedException e)
      {
        return;
      }
      catch (RuntimeException e)
      {
        // A record that fails is logged and dropped, and the worker goes on with the next.
        LOG.log(Level.SEVERE, "Cannot store an alarm", e);
      }
    }
  }

  /** Stores and routes the record, then tells the statistics how long it took. */
  private void process(BAlarmRecord record)
  {
    long start = Clock.ticks();
    super.doRouteAlarm(record);
    BComponent data = new BComponent();
    data.add("className", BString.make(record.getType().getTypeName()));
    // The time covers only the storing and routing, not the wait in the queue.
    data.add("processTime", BRelTime.make(Clock.ticks() - start));
    for (BOrionAlarmTransactionStatistics s : getChildren(BOrionAlarmTransactionStatistics.class))
    {
      // Each statistics child gets its own copy, so none sees changes another makes.
      s.transactionProcessed((BComponent)data.newCopy());
    }
  }

  private static final Logger LOG = Logger.getLogger("alarmOrion");

  private final Queue queue = new Queue();
  private volatile Thread worker;
}
