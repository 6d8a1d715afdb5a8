// Stand-in for the host framework: the base of ord schemes; the registry names each by its id.
package javax.baja.naming;

import javax.baja.sys.BObject;

public abstract class BOrdScheme
  extends BObject
{
  protected BOrdScheme(String id) { this.id = id; }

  protected BOrdScheme() { this.id = null; }

  public String getId() { return id; }

  /** The query of a body of this scheme. */
  public OrdQuery parse(String body) { return OrdQuery.make(getId(), body); }

  public abstract OrdTarget resolve(OrdTarget base, OrdQuery query) throws SyntaxException, UnresolvedException;

  private final String id;
}
