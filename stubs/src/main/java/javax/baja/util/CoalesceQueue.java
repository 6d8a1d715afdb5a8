// Stand-in for the host framework: a queue in which an item with the key of one still waiting
// merges with it (in its place) instead of being added.
package javax.baja.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CoalesceQueue
  extends Queue
{
  public CoalesceQueue() { this(Integer.MAX_VALUE); }

  public CoalesceQueue(int maxSize) { super(maxSize); }

  public synchronized void enqueue(Object o)
  {
    if (o instanceof ICoalesceable)
    {
      ICoalesceable c = (ICoalesceable)o;
      Object key = c.getCoalesceKey();
      ICoalesceable waiting = byKey.get(key);
      if (waiting != null)
      {
        ICoalesceable merged = waiting.coalesce(c);
        items.set(items.indexOf(waiting), merged);
        byKey.put(key, merged);
        return;
      }
      byKey.put(key, c);
    }
    if (items.size() >= max) throw new IllegalStateException("Queue full: " + max);
    items.add(o);
    notifyAll();
  }

  public synchronized Object dequeue(int timeout) throws InterruptedException
  {
    long end = System.currentTimeMillis() + timeout;
    while (items.isEmpty())
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) return null;
      wait(left);
    }
    return take();
  }

  public synchronized Object dequeue() { return items.isEmpty() ? null : take(); }

  private Object take()
  {
    Object o = items.removeFirst();
    if (o instanceof ICoalesceable) byKey.remove(((ICoalesceable)o).getCoalesceKey());
    return o;
  }

  public synchronized int size() { return items.size(); }

  public synchronized boolean isEmpty() { return items.isEmpty(); }

  private final LinkedList<Object> items = new LinkedList<>();
  private final Map<Object, ICoalesceable> byKey = new HashMap<>();
}
