// Stand-in for the host framework: a loop that runs the Runnables of a queue, one at a time.
package javax.baja.util;

public class Worker
  implements Runnable
{
  public Worker(Queue queue) { this.queue = queue; }

  public Queue getQueue() { return queue; }

  /** The queue of the work to do. */
  public Object getTodo() { return queue; }

  /** Runs the worker on a new daemon thread of the name. */
  public void start(String name) { start(null, name); }

  public synchronized void start(ThreadGroup group, String name)
  {
    if (thread != null && thread.isAlive()) return;
    alive = true;
    thread = new Thread(group, this, name);
    thread.setDaemon(true);
    thread.start();
  }

  public boolean isRunning() { return alive && thread != null && thread.isAlive(); }

  public void stop()
  {
    alive = false;
    Thread t = thread;
    if (t != null) t.interrupt();
    thread = null;
  }

  public void run()
  {
    while (alive)
    {
      try
      {
        Object o = queue.dequeue(200);
        if (o instanceof Runnable) ((Runnable)o).run();
      }
      catch (InterruptedException e)
      {
        return;
      }
      catch (RuntimeException e)
      {
        System.err.println("ERROR worker " + Thread.currentThread().getName() + ": " + e);
      }
    }
  }

  private final Queue queue;
  private volatile boolean alive = true;
  private volatile Thread thread;
}
