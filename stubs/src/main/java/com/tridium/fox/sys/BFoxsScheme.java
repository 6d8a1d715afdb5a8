// Stand-in for the host framework: the "foxs:" ord scheme ("foxs:" or "foxs:<port>"): a fox
// session to the host before it; a connected session to the same port (in the base, else in this
// process) is used again.
package com.tridium.fox.sys;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxsScheme
  extends BOrdScheme
{
  public static final BFoxsScheme INSTANCE = new BFoxsScheme();

  public BFoxsScheme() { super("foxs"); }

  /** A "foxs:" query with its port. */
  public static class FoxQuery
    implements OrdQuery
  {
    public FoxQuery(String body) { this.body = body == null ? "" : body.trim(); }
    public String getScheme() { return "foxs"; }
    public String getBody() { return body; }
    public int getPort() { return body.isEmpty() ? 4911 : Integer.parseInt(body); }
    public String toString() { return "foxs:" + body; }
    private final String body;
  }

  public OrdQuery parse(String body) { return new FoxQuery(body); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    int port = (query instanceof FoxQuery ? (FoxQuery)query : new FoxQuery(query.getBody())).getPort();
    for (OrdTarget t = base; t != null; t = t.getBaseOrdTarget())
      if (t.get() instanceof BFoxSession && ((BFoxSession)t.get()).getPort() == port && ((BFoxSession)t.get()).isConnected())
        return new OrdTarget(base, t.get());
    BFoxSession known = BFoxSession.connectedTo(port);
    if (known != null) return new OrdTarget(base, known);
    if (!(base.get() instanceof BHost)) throw new UnresolvedException("foxs: needs a host as its base");
    BFoxSession session = BFoxSession.make(null, (BHost)base.get(), port, FoxConnectionTypeEnum.FOXS, -1);
    try { session.connect(); }
    catch (Exception e) { throw new UnresolvedException("Cannot connect to " + query + ": " + e, e); }
    return new OrdTarget(base, session);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxsScheme.class);
}
