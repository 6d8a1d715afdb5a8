// Stand-in for the host framework: a map keyed by int.
package javax.baja.nre.util;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class IntHashMap
{
  public IntHashMap() {}

  public IntHashMap(int capacity) {}

  public Object get(int key) { return map.get(key); }

  /** The previous value of the key, or null. */
  public Object put(int key, Object value) { return value == null ? map.remove(key) : map.put(key, value); }

  public Object remove(int key) { return map.remove(key); }
  public boolean containsKey(int key) { return map.containsKey(key); }
  public int size() { return map.size(); }
  public boolean isEmpty() { return map.isEmpty(); }
  public void clear() { map.clear(); }

  public int[] keys()
  {
    int[] k = new int[map.size()];
    int i = 0;
    for (Integer key : map.keySet()) if (i < k.length) k[i++] = key;
    return k;
  }

  public Collection<Object> values() { return map.values(); }

  /** The values, in the given array if it is big enough. */
  public Object[] toArray(Object[] a) { return map.values().toArray(a); }

  private final ConcurrentHashMap<Integer, Object> map = new ConcurrentHashMap<>();
}
