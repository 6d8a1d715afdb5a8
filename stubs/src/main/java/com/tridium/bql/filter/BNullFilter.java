// Stand-in for the host framework: the filter that filters nothing.
package com.tridium.bql.filter;

import javax.baja.bql.BIBqlFilter;
import javax.baja.query.BExpression;
import javax.baja.query.BIQueryFilter;
import javax.baja.sys.BObject;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullFilter
  extends BStruct
  implements BIBqlFilter, BIQueryFilter
{
  public void init(BObject value) {}
  public String getPredicate(String column) { return null; }
  public boolean accept(BObject value) { return true; }
  public BExpression getQueryPredicate(BExpression column) { return null; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullFilter.class);
}
