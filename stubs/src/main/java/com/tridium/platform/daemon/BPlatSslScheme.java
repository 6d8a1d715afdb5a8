// Stand-in for the host framework: the "platssl:" ord scheme, the daemon of the host in the base over TLS.
package com.tridium.platform.daemon;

import javax.baja.naming.BHost;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * "ip:name|platssl:" (or "platssl:port") is the secure session with the host's daemon.
 */
public class BPlatSslScheme
  extends BOrdScheme
{
  public static final BPlatSslScheme INSTANCE = new BPlatSslScheme();

  private BPlatSslScheme() { super("platssl"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    if (base == null || !(base.get() instanceof BHost)) throw new UnresolvedException("No host before " + query);
    String port = query.getBody().trim();
    return new OrdTarget(base, BDaemonSession.make((BHost)base.get(), port.isEmpty() ? 5011 : Integer.parseInt(port), true, null));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPlatSslScheme.class);
}
