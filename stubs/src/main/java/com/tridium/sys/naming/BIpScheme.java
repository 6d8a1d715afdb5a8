// Stand-in for the host framework: the "ip:" ord scheme, a host by its name or address; one host
// object a name, kept under the nav root.
package com.tridium.sys.naming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BNavRoot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIpScheme
  extends BOrdScheme
{
  public static final BIpScheme INSTANCE = new BIpScheme();

  private BIpScheme() { super("ip"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    String name = query.getBody().trim();
    if (name.isEmpty()) throw new UnresolvedException("No host in " + query);
    BIpHost host = hosts.computeIfAbsent(name.toLowerCase(), n -> {
      BIpHost h = new BIpHost(name);
      BNavRoot.INSTANCE.addNavChild(h);
      return h;
    });
    return new OrdTarget(base, host);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIpScheme.class);

  private final Map<String, BIpHost> hosts = new ConcurrentHashMap<>();
}
