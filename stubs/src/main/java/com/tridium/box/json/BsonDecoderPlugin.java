// Stand-in for the host framework: reads the BSON form of a value (see BsonEncoderPlugin) back.
// A property entry without "t" keeps the type of the property's current value.
package com.tridium.box.json;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

public final class BsonDecoderPlugin
{
  public static BValue unmarshal(String bson, Context cx) throws Exception
  {
    JSONObject o;
    try
    {
      o = new JSONObject(bson);
    }
    catch (RuntimeException e)
    {
      throw new BsonException("Not a BSON object: " + e.getMessage());
    }
    return unmarshal(o, cx);
  }

  public static BValue unmarshal(JSONObject bson, Context cx) throws Exception { return decode(bson, null); }

  private static BValue decode(JSONObject o, BValue current) throws Exception
  {
    BValue v;
    if (o.has("t"))
    {
      Type type;
      try
      {
        type = Sys.getType(o.getString("t"));
      }
      catch (RuntimeException e)
      {
        throw new BsonException("Unknown type " + o.opt("t"));
      }
      BObject instance = type.getInstance();
      if (!(instance instanceof BValue)) throw new BsonException("Not a value type: " + type);
      v = (BValue)instance;
    }
    else if (current != null)
    {
      v = current instanceof BSimple ? current : (BValue)current.getType().getInstance();
    }
    else
    {
      throw new BsonException("Missing type \"t\"");
    }
    if (v instanceof BSimple)
      return o.has("v") ? (BValue)((BSimple)v).decodeFromString(o.getString("v")) : v;
    BComplex c = (BComplex)v;
    JSONArray props = o.has("p") ? o.getJSONArray("p") : new JSONArray();
    for (int i = 0; i < props.length(); i++)
    {
      JSONObject p = props.getJSONObject(i);
      String name = p.getString("n");
      Property prop = c.getProperty(name);
      BValue kid = decode(p, prop == null ? null : c.get(prop));
      if (prop != null) c.set(name, kid);
      else if (c instanceof BComponent) ((BComponent)c).add(name, kid);
      else throw new BsonException("No property " + name + " on " + c.getType());
    }
    return c;
  }

  /** BSON text that cannot be read as a value. */
  public static class BsonException
    extends Exception
  {
    public BsonException(String message) { super(message); }
  }

  private BsonDecoderPlugin() {}
}
