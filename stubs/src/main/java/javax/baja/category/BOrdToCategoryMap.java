// Stand-in for the host framework: the category masks of objects that are not components (files,
// spaces), by ord; encoded as "ord=mask" lines.
package javax.baja.category;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrdToCategoryMap
  extends BSimple
{
  public static final BOrdToCategoryMap NULL = new BOrdToCategoryMap(new LinkedHashMap<>());
  public static final BOrdToCategoryMap DEFAULT = NULL;

  /** The map of each ord to the mask of the same index. */
  public static BOrdToCategoryMap make(BOrd[] ords, BCategoryMask[] masks)
  {
    if (ords.length != masks.length) throw new IllegalArgumentException("ords and masks differ in length");
    Map<String, BCategoryMask> m = new LinkedHashMap<>();
    for (int i = 0; i < ords.length; i++) m.put(ords[i].toString(), masks[i]);
    return new BOrdToCategoryMap(m);
  }

  private BOrdToCategoryMap(Map<String, BCategoryMask> map) { this.map = map; }

  /** The mask of an ord, or null when the map has none. */
  public BCategoryMask getCategoryMask(BOrd ord) { return map.get(ord.toString()); }

  /** A copy of this map with the mask of an ord set (removed when the mask is null). */
  public BOrdToCategoryMap setCategoryMask(BOrd ord, BCategoryMask mask)
  {
    Map<String, BCategoryMask> m = new LinkedHashMap<>(map);
    if (mask == null) m.remove(ord.toString());
    else m.put(ord.toString(), mask);
    return new BOrdToCategoryMap(m);
  }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (Map.Entry<String, BCategoryMask> e : map.entrySet())
      s.append(s.length() == 0 ? "" : "\n").append(e.getKey()).append('=').append(e.getValue().encodeToString());
    return s.toString();
  }

  public BObject decodeFromString(String s)
  {
    Map<String, BCategoryMask> m = new LinkedHashMap<>();
    for (String line : s.split("\n"))
    {
      int eq = line.lastIndexOf('=');
      if (eq > 0) m.put(line.substring(0, eq).trim(), BCategoryMask.make(line.substring(eq + 1)));
    }
    return new BOrdToCategoryMap(m);
  }

  public boolean equals(Object o) { return o instanceof BOrdToCategoryMap && ((BOrdToCategoryMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdToCategoryMap.class);

  private final Map<String, BCategoryMask> map;
}
