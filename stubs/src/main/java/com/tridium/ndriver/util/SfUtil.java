// Stand-in for the host framework: slot facets that tell the ndriver managers which slots to show and edit.
package com.tridium.ndriver.util;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;

public final class SfUtil
{
  public static final String MGR_INCLUDE = "mgrIncl";
  public static final String MGR_EDIT = "ed";
  public static final String MGR_EDIT_UNSEEN = "ed.un";
  public static final String MGR_EDIT_READONLY = "ed.ro";

  /** Facets that include the slot in the manager, with the given edit flags (e.g. MGR_EDIT). */
  public static BFacets incl(String... flags)
  {
    return BFacets.make(MGR_INCLUDE, BString.make(String.join(",", flags)));
  }

  /** The given facets, with the slot included in the manager with the edit flag. */
  public static BFacets incl(String flag, BFacets facets)
  {
    return BFacets.make(facets, incl(flag));
  }

  private SfUtil() {}
}
