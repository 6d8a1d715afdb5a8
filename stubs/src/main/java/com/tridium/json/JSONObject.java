// Stand-in for the host framework: a JSON object, its members in insertion order.
package com.tridium.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject
{
  /** The JSON null value. */
  public static final Object NULL = new Object()
  {
    public boolean equals(Object o) { return o == null || o == this; }
    public int hashCode() { return 0; }
    public String toString() { return "null"; }
  };

  public JSONObject() {}

  public JSONObject(String json) { this(new JSONTokener(json)); }

  public JSONObject(JSONTokener t)
  {
    Object v = t.nextValue();
    if (!(v instanceof JSONObject)) throw new JSONException("Expected a JSON object");
    map.putAll(((JSONObject)v).map);
  }

  public JSONObject(Map<?, ?> m)
  {
    if (m != null) for (Map.Entry<?, ?> e : m.entrySet()) put(String.valueOf(e.getKey()), wrap(e.getValue()));
  }

  /** Sets a member; a null value removes it. */
  public JSONObject put(String key, Object value)
  {
    if (key == null) throw new NullPointerException("Null key");
    if (value == null) map.remove(key);
    else map.put(key, wrap(value));
    return this;
  }

  public JSONObject put(String key, boolean v) { return put(key, (Object)v); }
  public JSONObject put(String key, int v) { return put(key, (Object)v); }
  public JSONObject put(String key, long v) { return put(key, (Object)v); }
  public JSONObject put(String key, double v) { return put(key, (Object)v); }


  /** Appends the value to the array member of the key, making it if needed. */
  public JSONObject append(String key, Object value)
  {
    Object cur = map.get(key);
    if (cur == null) map.put(key, new JSONArray().put(value));
    else if (cur instanceof JSONArray) ((JSONArray)cur).put(value);
    else throw new JSONException("JSONObject[" + key + "] is not a JSONArray");
    return this;
  }

  public Object opt(String key) { return key == null ? null : map.get(key); }

  public Object get(String key)
  {
    Object v = opt(key);
    if (v == null) throw new JSONException("JSONObject[" + quote(key) + "] not found");
    return v;
  }

  public boolean has(String key) { return map.containsKey(key); }
  public boolean isNull(String key) { return NULL.equals(opt(key)); }
  public Object remove(String key) { return map.remove(key); }
  public int length() { return map.size(); }
  public boolean isEmpty() { return map.isEmpty(); }
  public Iterator<String> keys() { return map.keySet().iterator(); }
  public Set<String> keySet() { return map.keySet(); }
  public Set<Map.Entry<String, Object>> entrySet() { return map.entrySet(); }

  public JSONArray names() { return map.isEmpty() ? null : new JSONArray(map.keySet()); }

  public String getString(String key)
  {
    Object v = get(key);
    if (v instanceof String) return (String)v;
    throw new JSONException("JSONObject[" + quote(key) + "] is not a string");
  }

  public String optString(String key) { return optString(key, ""); }

  public String optString(String key, String def)
  {
    Object v = opt(key);
    return v == null || NULL.equals(v) ? def : v.toString();
  }

  public boolean getBoolean(String key)
  {
    Object v = get(key);
    if (v instanceof Boolean) return (Boolean)v;
    if ("true".equalsIgnoreCase(String.valueOf(v))) return true;
    if ("false".equalsIgnoreCase(String.valueOf(v))) return false;
    throw new JSONException("JSONObject[" + quote(key) + "] is not a boolean");
  }


  public double getDouble(String key) { return number(key).doubleValue(); }
  public int getInt(String key) { return number(key).intValue(); }
  public long getLong(String key) { return number(key).longValue(); }


  private Number number(String key)
  {
    Object v = get(key);
    if (v instanceof Number) return (Number)v;
    try { return Double.parseDouble(v.toString()); }
    catch (NumberFormatException e) { throw new JSONException("JSONObject[" + quote(key) + "] is not a number"); }
  }

  public JSONObject getJSONObject(String key)
  {
    Object v = get(key);
    if (v instanceof JSONObject) return (JSONObject)v;
    throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject");
  }

  public JSONArray getJSONArray(String key)
  {
    Object v = get(key);
    if (v instanceof JSONArray) return (JSONArray)v;
    throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray");
  }

  public JSONObject optJSONObject(String key) { Object v = opt(key); return v instanceof JSONObject ? (JSONObject)v : null; }
  public JSONArray optJSONArray(String key) { Object v = opt(key); return v instanceof JSONArray ? (JSONArray)v : null; }

  /** The members as plain Java maps, lists and values. */
  public Map<String, Object> toMap()
  {
    Map<String, Object> m = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : map.entrySet()) m.put(e.getKey(), unwrap(e.getValue()));
    return m;
  }

  public String toString() { return toString(0); }

  /** The JSON text, indented by the given number of spaces a level (0: on one line). */
  public String toString(int indent)
  {
    StringWriter w = new StringWriter();
    write(w, indent, 0);
    return w.toString();
  }

  public Writer write(Writer w) { return write(w, 0, 0); }

  public Writer write(Writer w, int indent, int level)
  {
    try
    {
      w.write('{');
      boolean first = true;
      for (Map.Entry<String, Object> e : map.entrySet())
      {
        if (!first) w.write(',');
        first = false;
        newline(w, indent, level + 1);
        w.write(quote(e.getKey()));
        w.write(indent > 0 ? ": " : ":");
        writeValue(w, e.getValue(), indent, level + 1);
      }
      if (!first) newline(w, indent, level);
      w.write('}');
      return w;
    }
    catch (IOException e)
    {
      throw new JSONException(e);
    }
  }

  public boolean equals(Object o) { return o instanceof JSONObject && ((JSONObject)o).map.equals(map); }
  public int hashCode() { return map.hashCode(); }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  /** JSON values as they are; maps, collections and arrays as JSON; other objects as strings. */
  static Object wrap(Object v)
  {
    if (v == null) return NULL;
    if (v instanceof JSONObject || v instanceof JSONArray || v == NULL || v instanceof String || v instanceof Boolean || v instanceof Raw) return v;
    if (v instanceof Number)
    {
      double d = ((Number)v).doubleValue();
      if (Double.isNaN(d) || Double.isInfinite(d)) throw new JSONException("JSON does not allow non-finite numbers");
      return v;
    }
    if (v instanceof Character) return v.toString();
    if (v instanceof Map) return new JSONObject((Map<?, ?>)v);
    if (v instanceof Collection) return new JSONArray((Collection<?>)v);
    if (v.getClass().isArray())
    {
      JSONArray a = new JSONArray();
      for (int i = 0; i < java.lang.reflect.Array.getLength(v); i++) a.put(java.lang.reflect.Array.get(v, i));
      return a;
    }
    if (v instanceof JSONString) return new Raw(((JSONString)v).toJSONString());
    return v.toString();
  }

  static Object unwrap(Object v)
  {
    if (v instanceof JSONObject) return ((JSONObject)v).toMap();
    if (v instanceof JSONArray) return ((JSONArray)v).toList();
    return v == NULL ? null : v;
  }

  static void writeValue(Writer w, Object v, int indent, int level) throws IOException
  {
    if (v instanceof JSONObject) ((JSONObject)v).write(w, indent, level);
    else if (v instanceof JSONArray) ((JSONArray)v).write(w, indent, level);
    else w.write(valueToString(v));
  }

  /** The JSON text of a single value. */
  public static String valueToString(Object v)
  {
    v = wrap(v);
    if (v == NULL) return "null";
    if (v instanceof String) return quote((String)v);
    if (v instanceof Number) return numberToString((Number)v);
    return v.toString();
  }

  public static String numberToString(Number n)
  {
    if (n instanceof Double || n instanceof Float)
    {
      double d = n.doubleValue();
      if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.valueOf((long)d);
    }
    return n.toString();
  }

  static void newline(Writer w, int indent, int level) throws IOException
  {
    if (indent <= 0) return;
    w.write('\n');
    for (int i = 0; i < indent * level; i++) w.write(' ');
  }

  /** A JSON string literal. */
  public static String quote(String s)
  {
    if (s == null) return "\"\"";
    StringBuilder sb = new StringBuilder("\"");
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '\b': sb.append("\\b"); break;
        case '\f': sb.append("\\f"); break;
        case '/': sb.append(i > 0 && s.charAt(i - 1) == '<' ? "\\/" : "/"); break;
        default:
          if (c < 0x20) sb.append(String.format("\\u%04x", (int)c));
          else sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  /** Text that is already JSON. */
  static final class Raw
  {
    Raw(String json) { this.json = json; }
    public String toString() { return json; }
    private final String json;
  }

  private final Map<String, Object> map = new LinkedHashMap<>();
}
