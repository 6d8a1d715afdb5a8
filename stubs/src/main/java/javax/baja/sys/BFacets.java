// Stand-in for the host framework: an immutable ordered map of names to data values.
package javax.baja.sys;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.units.BUnit;

public final class BFacets
  extends BSimple
  implements BIDataValue, Context
{
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String RADIX = "radix";
  public static final String RANGE = "range";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String FIELD_EDITOR = "fieldEditor";
  public static final String UX_FIELD_EDITOR = "uxFieldEditor";
  public static final String FIELD_WIDTH = "fieldWidth";
  public static final String MULTI_LINE = "multiLine";
  public static final String TARGET_TYPE = "targetType";
  public static final String SECURITY = "security";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  public static final String SHOW_SECONDS = "showSeconds";
  public static final String SHOW_TIME_ZONE = "showTimeZone";
  public static final String ALLOW_NULL = "allowNull";

  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;

  public static BFacets make(String key, BObject value) { return make(new String[] { key }, new BObject[] { value }); }

  /** A facet of a plain value: a String, number or boolean becomes its simple. */
  public static BFacets make(String key, Object value) { return make(key, toValue(value)); }

  /** Facets of the map's entries (plain values as for make(String, Object)). */
  public static BFacets make(Map<String, ?> map)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (Map.Entry<String, ?> e : map.entrySet()) if (e.getValue() != null) m.put(e.getKey(), toValue(e.getValue()));
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  private static BObject toValue(Object v)
  {
    if (v == null || v instanceof BObject) return (BObject)v;
    if (v instanceof String) return BString.make((String)v);
    if (v instanceof Boolean) return BBoolean.make((Boolean)v);
    if (v instanceof Integer || v instanceof Short || v instanceof Byte) return BInteger.make(((Number)v).intValue());
    if (v instanceof Long) return BLong.make((Long)v);
    if (v instanceof Float) return BFloat.make((Float)v);
    if (v instanceof Number) return BDouble.make(((Number)v).doubleValue());
    throw new IllegalArgumentException("Not a facet value: " + v);
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2)
  {
    return make(new String[] { k1, k2 }, new BObject[] { v1, v2 });
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3)
  {
    return make(new String[] { k1, k2, k3 }, new BObject[] { v1, v2, v3 });
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3, String k4, BObject v4)
  {
    return make(new String[] { k1, k2, k3, k4 }, new BObject[] { v1, v2, v3, v4 });
  }

  public static BFacets make(String[] keys, BIDataValue[] values)
  {
    BObject[] v = new BObject[values.length];
    for (int i = 0; i < v.length; i++) v[i] = (BObject)values[i];
    return make(keys, v);
  }

  public static BFacets make(String[] keys, BObject[] values)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) m.put(keys[i], values[i]);
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  /** The union of two facets; where both hold a key, the second wins. */
  public static BFacets make(BFacets a, BFacets b)
  {
    if (a == null || a.isNull()) return b == null ? NULL : b;
    if (b == null || b.isNull()) return a;
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BFacets(m);
  }

  public static BFacets make(BFacets a, String key, BObject value) { return make(a, make(key, value)); }

  public static BFacets makeRemove(BFacets a, String key)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.remove(key);
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  public static BFacets makeEnum() { return makeEnum(BEnumRange.DEFAULT); }

  /** Facets of a boolean: the texts of true and false. */
  public static BFacets makeBoolean() { return makeBoolean("true", "false"); }

  public static BFacets makeBoolean(String trueText, String falseText)
  {
    return make(TRUE_TEXT, BString.make(trueText), FALSE_TEXT, BString.make(falseText));
  }

  public static BFacets makeInt(int min, int max) { return make(MIN, BInteger.make(min), MAX, BInteger.make(max)); }

  public static BFacets makeInt() { return makeInt(BUnit.NULL, Integer.MIN_VALUE, Integer.MAX_VALUE); }

  public static BFacets makeInt(BUnit units, int min, int max) { return make(UNITS, units, MIN, BInteger.make(min), MAX, BInteger.make(max)); }

  public static BFacets makeInt(BUnit units, int min, int max, int radix)
  {
    return make(new String[] { UNITS, MIN, MAX, RADIX }, new BObject[] { units, BInteger.make(min), BInteger.make(max), BInteger.make(radix) });
  }

  /** Facets of a number: units and precision, with a range where given. */
  public static BFacets makeNumeric() { return makeNumeric(BUnit.NULL, 2); }

  public static BFacets makeNumeric(int precision) { return makeNumeric(BUnit.NULL, precision); }

  public static BFacets makeNumeric(BUnit units, int precision) { return make(UNITS, units, PRECISION, BInteger.make(precision)); }

  public static BFacets makeNumeric(BUnit units, int precision, double min, double max)
  {
    return makeNumeric(units, BInteger.make(precision), BDouble.make(min), BDouble.make(max));
  }

  public static BFacets makeNumeric(BUnit units, BInteger precision, BNumber min, BNumber max)
  {
    return make(new String[] { UNITS, PRECISION, MIN, MAX }, new BObject[] { units, precision, min, max });
  }

  /** Facets that carry an object to the code that reads the context (not encoded). */
  public static BFacets makePickle(BFacets base, Object pickle)
  {
    BFacets f = new BFacets(new LinkedHashMap<>(base == null ? NULL.map : base.map));
    f.pickle = pickle;
    return f;
  }

  private BFacets(Map<String, BObject> map) { this.map = map; }

  public boolean isNull() { return map.isEmpty(); }
  public boolean isEmpty() { return map.isEmpty(); }
  public int size() { return map.size(); }
  public Object getPickle() { return pickle; }

  /** Facets are a context of their own. */
  public BFacets getFacets() { return this; }
  public BObject getFacet(String key) { return map.get(key); }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public BObject get(String key) { return map.get(key); }

  public BObject get(String key, BObject def)
  {
    BObject v = map.get(key);
    return v == null ? def : v;
  }

  public String gets(String key, String def)
  {
    BObject v = map.get(key);
    return v == null ? def : v.toString();
  }

  public int geti(String key, int def)
  {
    BObject v = map.get(key);
    return v instanceof BNumber ? ((BNumber)v).getInt() : v instanceof BEnum ? ((BEnum)v).getOrdinal() : def;
  }

  public double getd(String key, double def)
  {
    BObject v = map.get(key);
    return v instanceof BNumber ? ((BNumber)v).getDouble() : def;
  }

  public boolean getb(String key, boolean def)
  {
    BObject v = map.get(key);
    return v instanceof BBoolean ? ((BBoolean)v).getBoolean() : def;
  }

  public String toDebugString() { return map.toString(); }

  /** key=module:Type:value entries separated by '|'; '%' and '|' in a value are percent-escaped. */
  public String encodeToString() throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append('|');
      BObject v = e.getValue();
      String text = v instanceof BSimple ? ((BSimple)v).encodeToString() : v.toString();
      sb.append(e.getKey()).append('=').append(v.getType()).append(':')
        .append(text.replace("%", "%25").replace("|", "%7C"));
    }
    return sb.toString();
  }

  public BObject decodeFromString(String s) throws IOException
  {
    if (s.isEmpty()) return NULL;
    Map<String, BObject> m = new LinkedHashMap<>();
    for (String entry : s.split("\\|"))
    {
      int eq = entry.indexOf('=');
      int c1 = entry.indexOf(':', eq + 1);
      int c2 = entry.indexOf(':', c1 + 1);
      if (eq < 0 || c1 < 0 || c2 < 0) throw new IOException("Invalid facets: " + s);
      Type t = Sys.getType(entry.substring(eq + 1, c2));
      String text = entry.substring(c2 + 1).replace("%7C", "|").replace("%25", "%");
      m.put(entry.substring(0, eq), ((BSimple)t.getInstance()).decodeFromString(text));
    }
    return new BFacets(m);
  }

  public String toString(Context cx)
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet())
    {
      if (sb.length() > 0) sb.append(',');
      sb.append(e.getKey()).append('=').append(e.getValue());
    }
    return sb.toString();
  }

  public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final Map<String, BObject> map;
  private transient Object pickle;
}
