// Stand-in for the host framework: the "fox:" ord scheme ("fox:" or "fox:<port>"): a fox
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

public class BFoxScheme
  extends BOrdScheme
{
  public static final BFoxScheme INSTANCE = new BFoxScheme();

  public BFoxScheme() { this("fox", FoxConnectionTypeEnum.FOX); }

  /** A scheme of this kind under another id, whose sessions connect with the given type. */
  protected BFoxScheme(String id, FoxConnectionTypeEnum connectionType)
  {
    super(id);
    this.connectionType = connectionType;
  }

  /** A "fox:" query with its port. */
  public static class FoxQuery
    implements OrdQuery
  {
    public FoxQuery(String body) { this("fox", 1911, body); }

    protected FoxQuery(String scheme, int defaultPort, String body)
    {
      this.scheme = scheme;
      this.defaultPort = defaultPort;
      this.body = body == null ? "" : body.trim();
    }

    public String getScheme() { return scheme; }
    public String getBody() { return body; }
    public int getPort() { return body.isEmpty() ? defaultPort : Integer.parseInt(body); }
    public String toString() { return scheme + ":" + body; }
    private final String scheme;
    private final int defaultPort;
    private final String body;
  }

  public OrdQuery parse(String body) { return new FoxQuery(body); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    int port = ((FoxQuery)(query instanceof FoxQuery ? query : parse(query.getBody()))).getPort();
    for (OrdTarget t = base; t != null; t = t.getBaseOrdTarget())
      if (t.get() instanceof BFoxSession && ((BFoxSession)t.get()).getPort() == port && ((BFoxSession)t.get()).isConnected())
        return new OrdTarget(base, t.get());
    BFoxSession known = BFoxSession.connectedTo(port);
    if (known != null) return new OrdTarget(base, known);
    if (!(base.get() instanceof BHost)) throw new UnresolvedException(getId() + ": needs a host as its base");
    BFoxSession session = BFoxSession.make(null, (BHost)base.get(), port, connectionType, -1);
    try { session.connect(); }
    catch (Exception e) { throw new UnresolvedException("Cannot connect to " + query + ": " + e, e); }
    return new OrdTarget(base, session);
  }

  private final FoxConnectionTypeEnum connectionType;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFoxScheme.class);
}
