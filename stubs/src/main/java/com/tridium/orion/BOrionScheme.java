// Stand-in for the host framework: the "orion:" ord scheme. With no body it is the orion space;
// from an orion database, "orion:module:Type?key=value;..." is the row of that type with the key.
package com.tridium.orion;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

import com.tridium.orion.sql.PropertyValue;

public class BOrionScheme
  extends BOrdScheme
{
  public static final BOrionScheme INSTANCE = new BOrionScheme();

  private BOrionScheme() { super("orion"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    String body = query.getBody().trim();
    if (body.isEmpty()) return new OrdTarget(base, new BOrionSpace());
    BObject b = base == null ? null : base.get();
    BOrionDatabase db = b instanceof BOrionDatabase ? (BOrionDatabase)b : b instanceof BIOrionDatabaseObject ? ((BIOrionDatabaseObject)b).getOrionDatabase() : null;
    if (db == null) throw new UnresolvedException("Not an orion database: " + b);
    int q = body.indexOf('?');
    OrionType type = db.getType(BOrionTypeId.make(BTypeSpec.make(q < 0 ? body : body.substring(0, q))));
    List<PropertyValue> key = new ArrayList<>();
    if (q >= 0)
    {
      for (String pair : body.substring(q + 1).split(";"))
      {
        int eq = pair.indexOf('=');
        Property p = type.getProperty(pair.substring(0, eq));
        try { key.add(new PropertyValue(p, (javax.baja.sys.BValue)((BSimple)p.getDefaultValue()).decodeFromString(SlotPath.unescape(pair.substring(eq + 1))))); }
        catch (Exception e) { throw new UnresolvedException("Bad key " + pair + " in " + query); }
      }
    }
    OrionSession session = db.createSession(null);
    try
    {
      BIOrionObject row = session.read(type, key.toArray(new PropertyValue[0]));
      if (row == null) throw new UnresolvedException("No row " + query);
      return new OrdTarget(base, (BObject)row);
    }
    finally
    {
      session.close();
    }
  }

  /** The values of the properties of an object as text: name=value;... */
  public static String encodePropertiesToString(BIOrionObject obj, Property[] props)
  {
    List<String> s = new ArrayList<>();
    for (Property p : props) s.add(p.getName() + "=" + SlotPath.escape(encode(obj.get(p))));
    return String.join(";", s);
  }

  /** The ord of the row of a type with the key values, from the database's ord. */
  public static BOrd makeOrdInSession(BOrd dbOrd, OrionType type, PropertyValue[] key)
  {
    List<String> s = new ArrayList<>();
    for (PropertyValue v : key) s.add(v.getProperty().getName() + "=" + SlotPath.escape(encode(v.getValue())));
    return BOrd.make(dbOrd, "orion:" + type + (s.isEmpty() ? "" : "?" + String.join(";", s)));
  }

  private static String encode(BObject v)
  {
    try { return v instanceof BSimple ? ((BSimple)v).encodeToString() : String.valueOf(v); }
    catch (java.io.IOException e) { return String.valueOf(v); }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionScheme.class);
}
