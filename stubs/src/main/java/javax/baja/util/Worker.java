// Stand-in for the host framework: a loop that runs the Runnables of a queue, one at a time.
package javax.baja.util;

public class Worker
  implements Runnable
{
  public Worker(Queue queue) { this.queue = queue; }

  public Queue getQueue() { return queue; }

  public void stop() { alive = false; }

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
}
