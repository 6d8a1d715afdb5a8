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

  /**
   * Resolves as the station of a component base when that is another station of this process (a
   * station reached over fox resolves in its own space); null when the base is of this station.
   */
  protected OrdTarget resolveInBaseStation(OrdTarget base, OrdQuery query)
  {
    javax.baja.sys.BComponent root = base != null && base.get() instanceof javax.baja.sys.BComponent ? ((javax.baja.sys.BComponent)base.get()).getRootComponent() : null;
    if (!(root instanceof javax.baja.sys.BStation) || root == javax.baja.sys.Sys.getStation()) return null;
    try { return javax.baja.sys.Sys.serveAs((javax.baja.sys.BStation)root, () -> resolve(base, query)); }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new UnresolvedException(query.toString(), e); }
  }

  private final String id;
}
