// Stand-in for the host framework: a JSON array.
package com.tridium.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class JSONArray
  implements Iterable<Object>
{
  public JSONArray() {}

  public JSONArray(String json) { this(new JSONTokener(json)); }

  public JSONArray(JSONTokener t)
  {
    Object v = t.nextValue();
    if (!(v instanceof JSONArray)) throw new JSONException("Expected a JSON array");
    list.addAll(((JSONArray)v).list);
  }

  public JSONArray(Collection<?> c) { if (c != null) for (Object o : c) put(o); }

  public JSONArray put(Object v) { list.add(JSONObject.wrap(v)); return this; }
  public JSONArray put(boolean v) { return put((Object)v); }
  public JSONArray put(int v) { return put((Object)v); }
  public JSONArray put(long v) { return put((Object)v); }
  public JSONArray put(double v) { return put((Object)v); }

  /** Sets the value at the index, padding with nulls where the array is shorter. */
  public JSONArray put(int index, Object v)
  {
    if (index < 0) throw new JSONException("JSONArray[" + index + "] not found");
    while (list.size() <= index) list.add(JSONObject.NULL);
    list.set(index, JSONObject.wrap(v));
    return this;
  }

  public int length() { return list.size(); }
  public boolean isEmpty() { return list.isEmpty(); }
  public Object remove(int i) { return i >= 0 && i < list.size() ? list.remove(i) : null; }
  public Iterator<Object> iterator() { return list.iterator(); }
  public Object opt(int i) { return i >= 0 && i < list.size() ? list.get(i) : null; }
  public boolean isNull(int i) { return JSONObject.NULL.equals(opt(i)); }

  public Object get(int i)
  {
    Object v = opt(i);
    if (v == null) throw new JSONException("JSONArray[" + i + "] not found");
    return v;
  }

  public String getString(int i)
  {
    Object v = get(i);
    if (v instanceof String) return (String)v;
    throw new JSONException("JSONArray[" + i + "] is not a string");
  }

  public String optString(int i) { return optString(i, ""); }
  public String optString(int i, String def) { Object v = opt(i); return v == null || JSONObject.NULL.equals(v) ? def : v.toString(); }

  public int getInt(int i) { return number(i).intValue(); }
  public long getLong(int i) { return number(i).longValue(); }
  public double getDouble(int i) { return number(i).doubleValue(); }

  public boolean getBoolean(int i)
  {
    Object v = get(i);
    if (v instanceof Boolean) return (Boolean)v;
    throw new JSONException("JSONArray[" + i + "] is not a boolean");
  }

  private Number number(int i)
  {
    Object v = get(i);
    if (v instanceof Number) return (Number)v;
    try { return Double.parseDouble(v.toString()); }
    catch (NumberFormatException e) { throw new JSONException("JSONArray[" + i + "] is not a number"); }
  }

  public JSONObject getJSONObject(int i)
  {
    Object v = get(i);
    if (v instanceof JSONObject) return (JSONObject)v;
    throw new JSONException("JSONArray[" + i + "] is not a JSONObject");
  }

  public JSONArray getJSONArray(int i)
  {
    Object v = get(i);
    if (v instanceof JSONArray) return (JSONArray)v;
    throw new JSONException("JSONArray[" + i + "] is not a JSONArray");
  }

  public JSONObject optJSONObject(int i) { Object v = opt(i); return v instanceof JSONObject ? (JSONObject)v : null; }
  public JSONArray optJSONArray(int i) { Object v = opt(i); return v instanceof JSONArray ? (JSONArray)v : null; }

  /** The values as plain Java lists, maps and values. */
  public List<Object> toList()
  {
    List<Object> l = new ArrayList<>();
    for (Object o : list) l.add(JSONObject.unwrap(o));
    return l;
  }

  public String toString() { return toString(0); }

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
      w.write('[');
      for (int i = 0; i < list.size(); i++)
      {
        if (i > 0) w.write(',');
        JSONObject.newline(w, indent, level + 1);
        JSONObject.writeValue(w, list.get(i), indent, level + 1);
      }
      if (!list.isEmpty()) JSONObject.newline(w, indent, level);
      w.write(']');
      return w;
    }
    catch (IOException e)
    {
      throw new JSONException(e);
    }
  }

  public boolean equals(Object o) { return o instanceof JSONArray && ((JSONArray)o).list.equals(list); }
  public int hashCode() { return list.hashCode(); }

  private final List<Object> list = new ArrayList<>();
}
