// Stand-in for the host framework: a component that narrows an SQL query (a dynamic table's child).
package com.tridium.orion.sql;

import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.orion.BOrionDatabase;

public interface BISqlQueryFilter
  extends BInterface
{
  /** The query narrowed by this filter. */
  BSqlQuery filter(BSqlQuery query, BOrionDatabase db, Context cx);

  Type TYPE = Sys.loadType(BISqlQueryFilter.class);
}
