// Stand-in for the host framework: the "service:" ord scheme, the running service of a type spec (in
// the remote station of a fox session in the base).
package com.tridium.sys.naming;

import java.util.Iterator;

import javax.baja.fox.BFoxProxySession;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.ServiceNotFoundException;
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
      Type type = Sys.getType(query.getBody().trim());
      BComponentSpace remote = BFoxProxySession.stationSpaceOf(base);
      if (remote != null)
      {
        for (Iterator<BComponent> it = remote.iterateAllComponents(); it.hasNext(); )
        {
          BComponent c = it.next();
          if (c instanceof BIService) for (Type t : ((BIService)c).getServiceTypes()) if (t.is(type)) return new OrdTarget(base, c);
        }
        throw new UnresolvedException("No service " + type + " in the remote station");
      }
      return new OrdTarget(base, (BObject)Sys.getService(type));
    }
    catch (ServiceNotFoundException e)
    {
      throw e;
    }
    catch (BajaRuntimeException e)
    {
      throw new UnresolvedException(query + ": " + e.getMessage(), e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BServiceScheme.class);
}
