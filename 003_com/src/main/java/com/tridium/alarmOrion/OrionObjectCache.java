package com.tridium.alarmOrion;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tridium.orion.BIOrionObject;

/**
 * A cache of orion objects by name; past its size it drops the object used longest ago.
 */
public class OrionObjectCache
{
  public OrionObjectCache(int size)
  {
    // Access order (third argument true): each get moves its entry to the end, so the eldest is
    // the least recently used.
    map = new LinkedHashMap<String, BIOrionObject>(16, 0.75f, true)
    {
      // Checked after each put: with size 2 a third key drops the least recently used; with size 0
      // nothing stays.
      protected boolean removeEldestEntry(Map.Entry<String, BIOrionObject> eldest) { return size() > size; }
    };
  }

  /**
   * containsKey is no access, so this leaves the order unchanged.
   */
  public synchronized boolean contains(String key) { return map.containsKey(key); }

  public synchronized BIOrionObject get(String key) { return map.get(key); }

  public synchronized void put(String key, BIOrionObject obj) { map.put(key, obj); }

  /** Replaces the object of a key that is cached. */
  public synchronized void update(String key, BIOrionObject obj) { map.replace(key, obj); }

  public synchronized void remove(String key) { map.remove(key); }

  private final Map<String, BIOrionObject> map;
}
