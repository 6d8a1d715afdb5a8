// Stand-in for the host framework: a plain context, optionally with a user, facets and a base.
package javax.baja.sys;

import javax.baja.user.BUser;

public class BasicContext
  implements Context
{
  public BasicContext() { this(BFacets.NULL); }

  public BasicContext(BFacets facets) { this.facets = facets; }

  public BasicContext(Context base, BFacets facets)
  {
    this(BFacets.make(base == null ? BFacets.NULL : base.getFacets(), facets));
    this.base = base;
    this.user = base == null ? null : base.getUser();
  }

  public BasicContext(Context base) { this(base, BFacets.NULL); }

  public BasicContext(BUser user) { this(user, BFacets.NULL); }

  public BasicContext(BUser user, BFacets facets)
  {
    this(facets);
    this.user = user;
  }

  public BasicContext(BUser user, String language)
  {
    this(user, BFacets.NULL);
    this.language = language;
  }

  public BFacets getFacets() { return facets; }
  public BUser getUser() { return user; }
  public Context getBase() { return base; }
  public String getLanguage() { return language != null ? language : base != null ? base.getLanguage() : "en"; }

  private final BFacets facets;
  private BUser user;
  private Context base;
  private String language;
}
