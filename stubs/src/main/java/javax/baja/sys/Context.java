// Stand-in for the host framework: the calling context (user, language, facets) of an operation.
package javax.baja.sys;

public interface Context
{
  Context NULL = new BasicContext();

  default BFacets getFacets() { return BFacets.NULL; }

  default BObject getFacet(String name) { return getFacets().get(name); }

  default String getLanguage() { return "en"; }
}
