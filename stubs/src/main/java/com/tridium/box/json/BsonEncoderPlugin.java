// Stand-in for the host framework: BSON, the JSON form of a value: a simple is
// {"t": "module:Type", "v": "<its string encoding>"}, a complex is
// {"t": "module:Type", "p": [{"n": "<slot name>", "t": ..., "v"/"p": ...}, ...]} with all its properties.
package com.tridium.box.json;

import javax.baja.sys.BComplex;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

public final class BsonEncoderPlugin
{
  /** The BSON text of a value. */
  public static String marshal(BValue value, Context cx) throws Exception { return encode(value).toString(); }

  private static JSONObject encode(BValue value) throws Exception
  {
    JSONObject o = new JSONObject();
    o.put("t", value.getType().toString());
    if (value instanceof BSimple)
    {
      o.put("v", ((BSimple)value).encodeToString());
    }
    else
    {
      BComplex c = (BComplex)value;
      JSONArray props = new JSONArray();
      for (Property p : c.getPropertiesArray())
      {
        JSONObject prop = encode(c.get(p));
        prop.put("n", p.getName());
        props.put(prop);
      }
      o.put("p", props);
    }
    return o;
  }

  private BsonEncoderPlugin() {}
}
