// Stand-in for the host framework: hierarchy helpers: the NEQL scope an element gives the level
// below it (its "query" context param), and the context of a level's query.
package com.tridium.hierarchy;

import java.util.Map;
import java.util.Optional;

import javax.baja.hierarchy.BIGroupingLevelDef;
import javax.baja.hierarchy.BLevelDef;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public final class HierarchyUtil
{
  private HierarchyUtil() {}

  /**
   * The NEQL predicate that the entities of a level under the parent must meet, followed by
   * " and " so a condition can be appended; "" when the parent sets no scope (or is left out).
   */
  public static String getGroupingBase(BLevelDef def, boolean withParentScope, BLevelElem parent)
  {
    String scope = withParentScope && parent != null ? parent.getContextParams().gets("query", "") : "";
    return scope.isEmpty() ? "" : "(" + scope + ") and ";
  }

  /**
   * The condition appended to a grouping query so that only groups with entities for the levels
   * below remain: the entity has the tag each grouping level below groups by; empty when such a
   * level names no tag (it is not valid).
   */
  public static Optional<String> getExcludeEmptyGroupsQuery(BLevelDef def)
  {
    StringBuilder s = new StringBuilder();
    for (BLevelDef next = def.getNextLevelDef(); next instanceof BIGroupingLevelDef; next = next.getNextLevelDef())
    {
      String groupBy = next.get("groupBy") == null ? "" : next.get("groupBy").toString().trim();
      if (groupBy.isEmpty()) return Optional.empty();
      s.append(" and (").append(groupBy).append(')');
    }
    return Optional.of(s.toString());
  }

  /** The user the hierarchy is worked out for; none here (the station's own thread). */
  public static BUser getUser() { return null; }

  /** The context of a query: the given one with the parent's params and the extra facets. */
  @SafeVarargs
  public static Context createQueryContext(BUser user, Context cx, BLevelElem parent, Map.Entry<String, BString>... extra)
  {
    BFacets f = cx == null ? BFacets.NULL : cx.getFacets();
    if (parent != null) f = BFacets.make(f, parent.getContextParams());
    for (Map.Entry<String, BString> e : extra) f = BFacets.make(f, e.getKey(), e.getValue());
    return new BasicContext(f);
  }
}
