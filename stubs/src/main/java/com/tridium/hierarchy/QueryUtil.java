// Stand-in for the host framework: runs the NEQL query of a hierarchy level on its scopes.
package com.tridium.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.hierarchy.BLevelDef;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.tag.Entity;
import javax.baja.util.CloseableIterator;

public final class QueryUtil
{
  private QueryUtil() {}

  /**
   * The entities the query gives on each scope ord (the station when there is none), each once;
   * the time out bounds the whole run.
   */
  public static CloseableIterator<Entity> resolveQueryOnScopes(BLevelDef def, BOrd query, BOrd[] scopes, BRelTime timeout, Context cx)
  {
    long end = System.currentTimeMillis() + timeout.getMillis();
    List<Entity> list = new ArrayList<>();
    BObject[] bases = scopes == null || scopes.length == 0 ? new BObject[] { Sys.getStation() } : new BObject[scopes.length];
    for (int i = 0; scopes != null && i < scopes.length; i++) bases[i] = scopes[i].get();
    for (BObject base : bases)
    {
      try (TableCursor<? extends BIObject> c = ((BITable<?>)query.get(base)).cursor())
      {
        while (c.next())
        {
          if (System.currentTimeMillis() > end) throw new IllegalStateException("Hierarchy query timed out: " + query);
          if (c.get() instanceof Entity && !list.contains(c.get())) list.add((Entity)c.get());
        }
      }
    }
    Iterator<Entity> i = list.iterator();
    return new CloseableIterator<Entity>()
    {
      public boolean hasNext() { return i.hasNext(); }
      public Entity next() { return i.next(); }
      public void close() {}
    };
  }
}
