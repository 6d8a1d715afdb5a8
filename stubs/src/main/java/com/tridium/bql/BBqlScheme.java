// Stand-in for the host framework: the "bql:" ord scheme, a query over the components under the
// base (not the base itself) or over the rows of a base table.
package com.tridium.bql;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.sys.BListTable;

public class BBqlScheme
  extends BOrdScheme
{
  public static final BBqlScheme INSTANCE = new BBqlScheme();

  private BBqlScheme() { super("bql"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    BqlQuery q = BqlQuery.parse(query.getBody());
    BObject b = base.get();
    if (b == null) b = Sys.getStation();
    List<BIObject> rows = new ArrayList<>();
    if (b instanceof BITable)
    {
      try (TableCursor<?> c = ((BITable<?>)b).cursor())
      {
        while (c.next()) rows.add(c.get());
      }
    }
    else if (b instanceof BComplex) descendants((BComplex)b, rows);
    else throw new UnresolvedException("bql: needs a component or table base: " + query);
    List<BIObject> result = new ArrayList<>();
    for (BIObject row : rows) if (q.matches(row)) result.add(row);
    return new OrdTarget(base, new BListTable<>(result));
  }

  private static void descendants(BComplex c, List<BIObject> out)
  {
    for (BComponent child : c.getChildren(BComponent.class))
    {
      out.add(child);
      descendants(child, out);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBqlScheme.class);
}
