// Stand-in for the host framework: JSON helpers.
package com.tridium.json;

public final class JSONUtil
{
  /** The member as a string: a string as it is, any other value as its JSON text. */
  public static String getString(JSONObject obj, String key)
  {
    Object v = obj.get(key);
    return v instanceof String ? (String)v : JSONObject.valueToString(v);
  }

  private JSONUtil() {}
}
