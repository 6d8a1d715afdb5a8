// Stand-in for the host framework: a growable array that knows its component class.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class Array<T>
  implements Iterable<T>
{
  public Array(Class<T> cls) { this.cls = cls; }

  public Array(Class<T> cls, int capacity) { this(cls); }

  public Array(T[] items)
  {
    @SuppressWarnings("unchecked") Class<T> c = (Class<T>)items.getClass().getComponentType();
    this.cls = c;
    Collections.addAll(list, items);
  }

  public int size() { return list.size(); }
  public boolean isEmpty() { return list.isEmpty(); }
  public T get(int i) { return list.get(i); }
  /** The last item; IndexOutOfBoundsException when empty. */
  public T last() { return list.get(list.size() - 1); }
  public void set(int i, T v) { list.set(i, v); }
  public Array<T> add(T v) { list.add(v); return this; }
  public void add(int i, T v) { list.add(i, v); }
  public void addAll(T[] items) { Collections.addAll(list, items); }
  public void addAll(Array<T> items) { list.addAll(items.list); }
  public boolean remove(T v) { return list.remove(v); }
  public T remove(int i) { return list.remove(i); }
  public void removeAll(T[] items) { for (T t : items) list.remove(t); }
  public void clear() { list.clear(); }
  public boolean contains(T v) { return list.contains(v); }
  public int indexOf(T v) { return list.indexOf(v); }
  public ListIterator<T> iterator() { return list.listIterator(); }
  public List<T> list() { return list; }

  public Array<T> copy()
  {
    Array<T> a = new Array<>(cls);
    a.list.addAll(list);
    return a;
  }

  /** The items as an array of the component class, sized to fit. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return list.toArray((T[])java.lang.reflect.Array.newInstance(cls, list.size())); }

  public T[] array() { return trim(); }

  public T[] toArray() { return trim(); }

  /** Sorts in place by natural order and returns this array. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public Array<T> sort()
  {
    Collections.sort((List)list);
    return this;
  }

  /** Sorts in place by the comparator and returns this array. */
  public Array<T> sort(java.util.Comparator<? super T> c)
  {
    list.sort(c);
    return this;
  }

  public Array<T> filter(IFilter filter)
  {
    Array<T> a = new Array<>(cls);
    for (T t : list) if (filter.accept(t)) a.list.add(t);
    return a;
  }

  private final Class<T> cls;
  private final List<T> list = new ArrayList<>();
}
