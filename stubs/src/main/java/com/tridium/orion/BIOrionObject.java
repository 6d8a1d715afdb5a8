// Stand-in for the host framework: an object kept as a row of an orion (SQL) database table.
package com.tridium.orion;

import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInterface;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIOrionObject
  extends BInterface
{
  BValue get(Property p);

  void set(Property p, BValue v);

  /** Sets a value of an object not yet inserted. */
  void init(Property p, BValue v);

  BFacets getSlotFacets(Slot slot);

  String getDisplayName(Slot slot, Context cx);

  /** The type whose properties are the row's columns. */
  OrionType getOrionType();

  /** The database the row was read from or written to, or null. */
  BOrionDatabase getOrionDatabase();

  void setOrionDatabase(BOrionDatabase db);

  /** The row as a user knows it: its display ids, else its key. */
  String toDisplayString(Context cx);

  /** The ord of the row in its database's session. */
  BOrd getNavOrd();

  BOrd getOrdInSpace();

  Type TYPE = Sys.loadType(BIOrionObject.class);
}
