// Stand-in for the host framework: a blocking FIFO queue.
package javax.baja.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Queue
{
  public void enqueue(Object o) { q.add(o); }

  /** The next item, waiting up to the timeout in milliseconds; null if none came. */
  public Object dequeue(int timeout) throws InterruptedException { return q.poll(timeout, TimeUnit.MILLISECONDS); }

  public Object dequeue() { return q.poll(); }

  public int size() { return q.size(); }

  public boolean isEmpty() { return q.isEmpty(); }

  private final LinkedBlockingQueue<Object> q = new LinkedBlockingQueue<>();
}
