// Stand-in for the host framework: a map of ords to ords as a value; encoded as "key=value" lines.
package com.tridium.nd.util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSimpleMap
  extends BSimple
{
  public static BSimpleMap make(Map<BOrd, BOrd> map) { return new BSimpleMap(new LinkedHashMap<>(map)); }

  private BSimpleMap(Map<BOrd, BOrd> map) { this.map = map; }

  public BOrd get(BOrd key) { return map.get(key); }

  public Iterable<Map.Entry<BOrd, BOrd>> entries() { return map.entrySet(); }

  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<BOrd, BOrd> e : map.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    Map<BOrd, BOrd> m = new LinkedHashMap<>();
    for (String line : s.split("\n"))
    {
      if (line.isEmpty()) continue;
      int eq = line.indexOf('=');
      if (eq < 0) throw new IOException("Invalid map entry: " + line);
      m.put(BOrd.make(line.substring(0, eq)), BOrd.make(line.substring(eq + 1)));
    }
    return new BSimpleMap(m);
  }

  public boolean equals(Object o) { return o instanceof BSimpleMap && ((BSimpleMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public static final BSimpleMap DEFAULT = new BSimpleMap(new LinkedHashMap<>());
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSimpleMap.class);

  private final Map<BOrd, BOrd> map;
}
