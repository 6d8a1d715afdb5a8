// Stand-in for the host framework: a plain context, optionally with facets.
package javax.baja.sys;

public class BasicContext
  implements Context
{
  public BasicContext() { this(BFacets.NULL); }

  public BasicContext(BFacets facets) { this.facets = facets; }

  public BasicContext(Context base, BFacets facets) { this(BFacets.make(base == null ? BFacets.NULL : base.getFacets(), facets)); }

  public BFacets getFacets() { return facets; }

  private final BFacets facets;
}
