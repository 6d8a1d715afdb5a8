// Stand-in for the host framework: the "foxwss:" ord scheme ("foxwss:" or "foxwss:<port>"): a fox
// session to the host before it; a connected session to the same port in the base is used again.
package com.tridium.fox.sys;

import javax.baja.fox.FoxConnectionTypeEnum;
import javax.baja.naming.BHost;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFoxwssScheme
  extends BOrdScheme
{
  public static final BFoxwssScheme INSTANCE = new BFoxwssScheme();

  public BFoxwssScheme() { super("foxwss"); }

  /** A "foxwss:" query with its port. */
  public static class FoxwssQuery
    implements OrdQuery
  {
    public FoxwssQuery(String body) { this.body = body == null ? "" : body.trim(); }
    public String getScheme() { return "foxwss"; }
    public String getBody() { return body; }
    public int getPort() { return body.isEmpty() ? 443 : Integer.parseInt(body); }
    public String toString() { return "foxwss:" + body; }
    private final String body;
  }

  public OrdQuery parse(String body) { return new FoxwssQuery(body); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    int port = (query instanceof FoxwssQuery ? (FoxwssQuery)query : new FoxwssQuery(query.getBody())).getPort();
    for (OrdTarget t = base; t != null; t = t.getBaseOrdTarget())
      if (t.get() instanceof BFoxSession && ((BFoxSession)t.get()).getPort() == port && ((BFoxSession)t.get()).isConnected())
        return new OrdTarget(base, t.get());
    if (!(base.get() instanceof BHost)) throw new UnresolvedException("foxwss: needs a host as its base");
    BFoxSession session = BFoxSession.make(null, (BHost)base.get(), port, FoxConnectionTypeEnum.FOXWSS, -1);
    try { session.connect(); }
    catch (Exception e) { throw new UnresolvedException("Cannot connect to " + query + ": " + e, e); }
    return new OrdTarget(base, session);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxwssScheme.class);
}
