package com.norderio.analytics.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most capacity entries, each kept for its own time to live; the oldest entry
 * goes first when it is full.
 */
public class KeyedCache<K, V>
{
  public KeyedCache(int capacity) { this.capacity = capacity; }

  /** Keeps the value for ttlNanos nanoseconds. */
  public synchronized void put(K key, V value, long ttlNanos)
  {
    // Removing first moves a key that is put again to the end, so it counts as newest.
    map.remove(key);
    // Beyond capacity, the first keys in insertion order go. For example, with capacity 2, putting
    // a, b and c drops a.
    map.put(key, new Entry<>(value, System.nanoTime() + ttlNanos));
    while (map.size() > capacity) map.remove(map.keySet().iterator().next());
  }

  /** The value, or null when there is none or it has expired. */
  public synchronized V get(K key)
  {
    Entry<V> e = map.get(key);
    if (e == null) return null;
    // Comparing the difference stays correct when nanoTime wraps around.
    if (e.expires - System.nanoTime() < 0)
    {
      map.remove(key);
      return null;
    }
    return e.value;
  }

  /** Drops the expired entries. */
  public synchronized void clean()
  {
    long now = System.nanoTime();
    // Uses the same expiry test as get, so entries that no one reads again are dropped here.
    for (Iterator<Entry<V>> it = map.values().iterator(); it.hasNext(); ) if (it.next().expires - now < 0) it.remove();
  }

  public synchronized void clear() { map.clear(); }

  private static final class Entry<V>
  {
    Entry(V value, long expires)
    {
      this.value = value;
      this.expires = expires;
    }

    final V value;
    final long expires;
  }

  private final int capacity;
  private final Map<K, Entry<V>> map = new LinkedHashMap<>();
}
