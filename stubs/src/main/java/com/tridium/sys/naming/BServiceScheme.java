// Stand-in for the host framework: the "service:" ord scheme, the running service of a type spec.
package com.tridium.sys.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BServiceScheme
  extends BOrdScheme
{
  public static final BServiceScheme INSTANCE = new BServiceScheme();

  private BServiceScheme() { super("service"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    try
    {
      return new OrdTarget(base, (BObject)Sys.getService(Sys.getType(query.getBody().trim())));
    }
    catch (BajaRuntimeException e)
    {
      throw new UnresolvedException(query + ": " + e.getMessage(), e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServiceScheme.class);
}
