// Stand-in for the host framework: receives the events of every mounted component of the types
// it subscribes to, as the mask lets through.
package javax.baja.sys;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TypeSubscriber
{
  public TypeSubscriber() {}

  /** Hears the components of the space (here, of the running station). */
  public TypeSubscriber(javax.baja.space.BComponentSpace space) {}

  /** Called on the thread that made the change. */
  public void event(BComponentEvent event) {}

  public void subscribe(Type type, Context cx)
  {
    if (!types.contains(type)) types.add(type);
    if (!all.contains(this)) all.add(this);
  }

  public void unsubscribe(Type type, Context cx)
  {
    types.remove(type);
    if (types.isEmpty()) all.remove(this);
  }

  public void unsubscribeAll()
  {
    types.clear();
    all.remove(this);
  }

  public BComponentEventMask getMask() { return mask; }
  public void setMask(BComponentEventMask mask) { this.mask = mask == null ? BComponentEventMask.ALL : mask; }

  boolean wants(BComponent source, int id)
  {
    if (!source.isMounted() || !mask.includes(id)) return false;
    for (Type t : types) if (source.getType().is(t)) return true;
    return false;
  }

  static final List<TypeSubscriber> all = new CopyOnWriteArrayList<>();
  private final List<Type> types = new CopyOnWriteArrayList<>();
  private volatile BComponentEventMask mask = BComponentEventMask.ALL;
}
