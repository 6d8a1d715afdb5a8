// Stand-in for the host framework: an orion object: its properties are the columns of its type's
// table. Facets on a property mark its role: "key" (identifies the row), "identity" (a number the
// database gives on insert), "unique", "width" (of a text column), "displayId" (names the row for a
// user; a unique column does too).
package com.tridium.orion;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.orion.sql.PropertyValue;

public class BOrionObject
  extends BComponent
  implements BIOrionObject
{
  /** The facets of a key that the database numbers on insert. */
  public static final BFacets ID_KEY = BFacets.make(new String[] { "key", "identity" }, new BObject[] { BBoolean.TRUE, BBoolean.TRUE });

  public static boolean isKey(Property p) { return p != null && p.getFacets().getb("key", false); }
  public static boolean isIdentity(Property p) { return p != null && p.getFacets().getb("identity", false); }
  public static boolean isDisplayId(Property p) { return p != null && p.getFacets().getb("displayId", p.getFacets().getb("unique", false)); }

  public BOrionObject() {}

  /** A row of a type made at run time (the columns of a query). */
  public BOrionObject(OrionType orionType) { this.orionType = orionType; }

  public OrionType getOrionType() { return orionType != null ? orionType : (OrionType)getType(); }

  public BOrionDatabase getOrionDatabase() { return db; }
  public void setOrionDatabase(BOrionDatabase db) { this.db = db; }

  /** The type of this object in its space; there is one space here. */
  protected Type getTypeFromSpace(Type type) { return type; }

  public void afterInsert(OrionSession session) {}
  public void afterUpdate(OrionSession session) {}
  public void afterDelete(OrionSession session) {}

  public void init(Property p, BValue v) { set(p, v); }

  /** The row's ord, from its database's ord and its key, once it has a database. */
  public BOrd getNavOrd()
  {
    if (db == null) return super.getNavOrd();
    Property[] key = getOrionType().getKey();
    PropertyValue[] values = new PropertyValue[key.length];
    for (int i = 0; i < key.length; i++) values[i] = new PropertyValue(key[i], get(key[i]));
    return BOrionScheme.makeOrdInSession(db.getOrdInSession(), getOrionType(), values);
  }

  public BOrd getOrdInSpace() { return getNavOrd(); }

  public String toDisplayString(Context cx)
  {
    List<String> ids = new ArrayList<>(), keys = new ArrayList<>();
    for (Property p : getOrionType().getProperties())
    {
      if (isDisplayId(p)) ids.add(get(p).toString(cx));
      if (isKey(p)) keys.add(get(p).toString(cx));
    }
    return String.join(", ", ids.isEmpty() ? keys : ids);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionObject.class);

  private OrionType orionType;
  private BOrionDatabase db;
}
