// Stand-in for the host framework: a worker that runs the Runnables of its queue on up to
// maxThreads threads at once.
package javax.baja.util;

public class ThreadPoolWorker
  extends Worker
{
  public ThreadPoolWorker(Queue queue) { super(queue); }

  public int getMaxThreads() { return maxThreads; }
  public void setMaxThreads(int n) { maxThreads = Math.max(1, n); }

  /** Runs the queue on the calling thread and up to maxThreads - 1 more. */
  public void run()
  {
    for (int i = 1; i < maxThreads; i++)
    {
      Thread t = new Thread(super::run, Thread.currentThread().getName() + ":" + i);
      t.setDaemon(true);
      t.start();
    }
    super.run();
  }

  private volatile int maxThreads = 1;
}
