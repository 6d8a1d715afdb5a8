// Stand-in for the host framework: makes the group elements of a hierarchy level.
package com.tridium.hierarchy;

import javax.baja.data.BIDataValue;
import javax.baja.hierarchy.BLevelDef;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.tag.Tag;

import com.tridium.sys.tag.ComponentTags;

public final class MakeElemUtil
{
  private MakeElemUtil() {}

  public static BIcon getGroupIcon(BLevelDef def) { return BIcon.std("folder.png"); }

  /** The name of the group of a tag value: the value as text. */
  public static String getGroupName(BIDataValue value, Context cx) { return ((BObject)value).toString(cx); }

  /**
   * A group element: its children are those of the next level def, scoped to the entities whose
   * groupBy tag (the def's groupBy) has the value; it carries the def's tags.
   */
  public static BLevelElem makeGroupElem(BLevelDef def, BLevelElem parent, String groupingBase, String groupName, BIDataValue value, BIcon icon)
  {
    BLevelElem e = new BLevelElem();
    e.setDisplayName(groupName);
    e.setIcon(icon);
    String parentOrd = parent == null || parent.getHierarchyOrd().isNull() ? "hierarchy:" : parent.getHierarchyOrd().toString();
    e.setHierarchyOrd(BOrd.make(parentOrd + "/" + SlotPath.escape(groupName)));
    BLevelDef next = def.getNextLevelDef();
    e.setLevelDefPath(next == null ? "" : next.getSlotPath().getBody());
    String groupBy = def.get("groupBy") == null ? "" : def.get("groupBy").toString().trim();
    String query = groupingBase + groupBy + " = " + literal(value);
    BFacets params = parent == null ? BFacets.NULL : parent.getContextParams();
    e.setContextParams(BFacets.make(params, BFacets.make("query", BString.make(query), "hierarchyOrd", BString.make(e.getHierarchyOrd().toString()))));
    BFacets tags = parent == null ? BFacets.NULL : parent.getElemTags();
    if (def.get("tags") instanceof BComponent)
      for (Tag t : new ComponentTags((BComponent)def.get("tags")).getAll()) tags = BFacets.make(tags, t.getId().getQName(), (BValue)t.getValue());
    e.setElemTags(tags);
    return e;
  }

  /** The value as a NEQL literal. */
  static String literal(BIDataValue value)
  {
    if (value instanceof BNumber) return String.valueOf(((BNumber)value).getDouble());
    return "'" + value.toString().replace("'", "") + "'";
  }
}
