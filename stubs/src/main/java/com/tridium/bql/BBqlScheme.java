// Stand-in for the host framework: the "bql:" ord scheme, a query over the components under the
// base (not the base itself) or over the rows of a base table (see javax.baja.bql.BqlQuery).
package com.tridium.bql;

import javax.baja.collection.BITable;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBqlScheme
  extends BOrdScheme
{
  public static final BBqlScheme INSTANCE = new BBqlScheme();

  private BBqlScheme() { super("bql"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    javax.baja.bql.BqlQuery q = javax.baja.bql.BqlQuery.make(query.getBody());
    BObject b = base.get();
    if (b == null) b = Sys.getStation();
    if (!(b instanceof BITable) && !(b instanceof BComplex))
      throw new UnresolvedException("bql: needs a component or table base: " + query);
    return new OrdTarget(base, (BObject)q.run(b, null));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlScheme.class);
}
