// Stand-in for the host framework: what to search: a query ord (such as "neql:...") and the scope
// ord it is resolved against.
package javax.baja.search;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSearchParams
  extends BStruct
{
  public static final Property query = newProperty(0, BOrd.NULL, null);
  public static final Property scope = newProperty(0, BOrd.NULL, null);

  public BOrd getQuery() { return (BOrd)get(query); }
  public BOrd getScope() { return (BOrd)get(scope); }

  public BSearchParams() {}

  public BSearchParams(BOrd query, BOrd scope)
  {
    set(BSearchParams.query, query, null);
    set(BSearchParams.scope, scope, null);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSearchParams.class);
}
