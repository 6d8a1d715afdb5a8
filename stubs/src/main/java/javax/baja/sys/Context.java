// Stand-in for the host framework: the calling context (user, language, facets) of an operation.
package javax.baja.sys;

import javax.baja.user.BUser;

public interface Context
{
  Context NULL = new BasicContext();

  /** Marks a change that is committed as is (not a user edit). */
  Context commit = new BasicContext();

  /** Marks the changes made while a station file is decoded. */
  Context decoding = new BasicContext();

  default BFacets getFacets() { return BFacets.NULL; }

  default BObject getFacet(String name) { return getFacets().get(name); }

  default String getLanguage() { return "en"; }

  /** The user the operation runs for, or null for the station itself. */
  default BUser getUser() { return null; }

  /** The context this one was made from, or null. */
  default Context getBase() { return null; }
}
