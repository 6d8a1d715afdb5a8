// Stand-in for the host framework: a map of names (such as slot names) to display formats.
package javax.baja.util;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNameMap
  extends BSimple
{
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;

  /** A copy of the map with the name mapped to the format (or removed where the format is null). */
  public static BNameMap make(BNameMap base, String name, BFormat format)
  {
    Map<String, BFormat> m = new LinkedHashMap<>(base == null ? NULL.map : base.map);
    if (format == null) m.remove(name);
    else m.put(name, format);
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  public static BNameMap make(BNameMap base, String name, String format) { return make(base, name, format == null ? null : BFormat.make(format)); }

  private BNameMap(Map<String, BFormat> map) { this.map = map; }

  public boolean isNull() { return map.isEmpty(); }
  public BFormat get(String name) { return map.get(name); }
  public String[] list() { return map.keySet().toArray(new String[0]); }

  /** name=format lines; '\' and newlines in a format are escaped. */
  public String encodeToString()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BFormat> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append('\n');
      sb.append(e.getKey()).append('=').append(e.getValue().getFormat().replace("\\", "\\\\").replace("\n", "\\n"));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    Map<String, BFormat> m = new LinkedHashMap<>();
    for (String line : s.split("\n"))
    {
      if (line.trim().isEmpty()) continue;
      int eq = line.indexOf('=');
      if (eq < 0) throw new IOException("Invalid name map: " + s);
      StringBuilder v = new StringBuilder();
      String raw = line.substring(eq + 1);
      for (int i = 0; i < raw.length(); i++)
      {
        char c = raw.charAt(i);
        if (c == '\\' && i + 1 < raw.length()) { c = raw.charAt(++i); v.append(c == 'n' ? '\n' : c); }
        else v.append(c);
      }
      m.put(line.substring(0, eq).trim(), BFormat.make(v.toString()));
    }
    return m.isEmpty() ? NULL : new BNameMap(m);
  }

  public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  private final Map<String, BFormat> map;
}
