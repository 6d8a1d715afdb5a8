// Stand-in for the host framework: receives the events of the components it subscribes to (and of
// their descendants down to the subscribed depth), as the mask lets through.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Subscriber
{
  public Subscriber() {}

  /** Called on the thread that made the change. */
  public void event(BComponentEvent event) {}

  public void subscribe(BComponent c) { subscribe(c, 0, null); }

  public void subscribe(BComponent c, int depth) { subscribe(c, depth, null); }

  /** Subscribes to the component and its descendants depth levels down (0: the component alone). */
  public void subscribe(BComponent c, int depth, Context cx)
  {
    if (c == null) return;
    subscribed.put(c, depth);
    if (!c.subscribers.contains(this))
    {
      c.subscribers.add(this);
      if (c.subscribers.size() == 1) c.subscribed();
    }
  }

  public void subscribe(BComponent[] cs, int depth, Context cx) { for (BComponent c : cs) subscribe(c, depth, cx); }

  public void unsubscribe(BComponent c) { unsubscribe(c, null); }

  public void unsubscribe(BComponent c, Context cx)
  {
    if (c == null) return;
    subscribed.remove(c);
    if (c.subscribers.remove(this) && c.subscribers.isEmpty()) c.unsubscribed();
  }

  public void unsubscribeAll()
  {
    for (BComponent c : new ArrayList<>(subscribed.keySet())) unsubscribe(c);
  }

  public boolean isSubscribed(BComponent c) { return subscribed.containsKey(c); }


  public BComponentEventMask getMask() { return mask; }
  public void setMask(BComponentEventMask mask) { this.mask = mask == null ? BComponentEventMask.ALL : mask; }

  /** Whether an event of the id, made levels below a subscribed component, reaches this. */
  boolean wants(BComponent subscribedTo, int levels, int id)
  {
    Integer depth = subscribed.get(subscribedTo);
    return depth != null && levels <= depth && mask.includes(id);
  }

  private final Map<BComponent, Integer> subscribed = new ConcurrentHashMap<>();
  private volatile BComponentEventMask mask = BComponentEventMask.ALL;

  /** Hands an event made on the component to the subscribers of it and of its ancestors. */
  static void deliver(BComponent source, int id, Slot slot, BValue value, String oldName, Context cx)
  {
    BComponentEvent event = null;
    List<Subscriber> done = new ArrayList<>();
    int levels = 0;
    for (BComponent c = source; c != null; c = c.getParentComponent(), levels++)
    {
      for (Subscriber s : c.subscribers)
      {
        if (done.contains(s) || !s.wants(c, levels, id)) continue;
        if (event == null) event = new BComponentEvent(id, source, slot, value, oldName, cx);
        done.add(s);
        call(s, event);
      }
    }
    for (TypeSubscriber s : TypeSubscriber.all)
    {
      if (!s.wants(source, id)) continue;
      if (event == null) event = new BComponentEvent(id, source, slot, value, oldName, cx);
      call(s, event);
    }
  }

  private static void call(Object s, BComponentEvent e)
  {
    try
    {
      if (s instanceof Subscriber) ((Subscriber)s).event(e);
      else ((TypeSubscriber)s).event(e);
    }
    catch (RuntimeException ex)
    {
      System.err.println("ERROR subscriber " + s + ": " + ex);
    }
  }
}
