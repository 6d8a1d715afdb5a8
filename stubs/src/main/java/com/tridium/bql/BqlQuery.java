// Stand-in for the host framework: the query language of the "bql:" scheme; the parsing and the
// running are those of javax.baja.bql.BqlQuery (see there for the subset the parts use).
package com.tridium.bql;

import javax.baja.sys.BIObject;

public final class BqlQuery
{
  public static BqlQuery parse(String text) { return new BqlQuery(javax.baja.bql.BqlQuery.make(text)); }

  private BqlQuery(javax.baja.bql.BqlQuery query) { this.query = query; }

  /** True if the row is of the from type (when one is named) and meets the where predicate. */
  public boolean matches(BIObject row) { return query.matches(row); }

  private final javax.baja.bql.BqlQuery query;
}
