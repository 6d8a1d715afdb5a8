// Stand-in for the host framework: a blocking FIFO queue, bounded if a maximum size is given.
package javax.baja.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Queue
{
  public Queue() { this(Integer.MAX_VALUE); }

  public Queue(int maxSize)
  {
    this.max = maxSize;
    this.q = new LinkedBlockingQueue<>(Math.max(1, maxSize));
  }

  /** Adds the item; QueueFullException when the queue is at its maximum size. */
  public void enqueue(Object o)
  {
    if (!q.offer(o)) throw new IllegalStateException("Queue full: " + max);
  }

  /** The next item, waiting up to the timeout in milliseconds; null if none came. */
  public Object dequeue(int timeout) throws InterruptedException { return q.poll(timeout, TimeUnit.MILLISECONDS); }

  public Object dequeue() { return q.poll(); }

  public int size() { return q.size(); }

  public boolean isEmpty() { return q.isEmpty(); }


  final int max;
  private final LinkedBlockingQueue<Object> q;
}
