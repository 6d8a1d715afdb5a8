// Stand-in for the host framework: the "h:" ord scheme, a component by its handle in the station.
package com.tridium.sys.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHandleScheme
  extends BOrdScheme
{
  public static final BHandleScheme INSTANCE = new BHandleScheme();

  private BHandleScheme() { super("h"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    // the station of the base component (another station of this process, reached over fox), else this one
    BComponent root = base != null && base.get() instanceof BComponent ? ((BComponent)base.get()).getRootComponent() : null;
    BStation station = root instanceof BStation ? (BStation)root : Sys.getStation();
    BComponent c = station == null ? null : station.lookupHandle(query.getBody().trim());
    if (c == null) throw new UnresolvedException(query.toString());
    return new OrdTarget(base, c);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHandleScheme.class);
}
