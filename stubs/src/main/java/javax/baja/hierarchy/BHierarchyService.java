// Stand-in for the host framework: the hierarchy service: each child component with level defs
// is a hierarchy, the top element of the "hierarchy:" nav tree.
package javax.baja.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHierarchyService
  extends BAbstractService
{
  public static final Property hierarchyTimeout = newProperty(0, BRelTime.make(60_000L), null);

  public BRelTime getHierarchyTimeout() { return (BRelTime)get(hierarchyTimeout); }
  public void setHierarchyTimeout(BRelTime v) { set(hierarchyTimeout, v, null); }

  /** An element for each hierarchy (a child with level defs), whose children its first level gives. */
  public BLevelElem[] getHierarchyRootElems(Context cx)
  {
    List<BLevelElem> list = new ArrayList<>();
    for (BComponent h : getChildComponents())
    {
      BLevelDef[] defs = h.getChildren(BLevelDef.class);
      if (defs.length == 0) continue;
      BLevelElem e = new BLevelElem();
      e.setDisplayName(h.getDisplayName(cx));
      e.setHierarchyOrd(BOrd.make("hierarchy:/" + h.getName()));
      e.setContextParams(BFacets.make("hierarchyOrd", BString.make(e.getHierarchyOrd().toString())));
      e.setLevelDefPath(defs[0].getSlotPath().getBody());
      list.add(e);
    }
    return list.toArray(new BLevelElem[0]);
  }

  /** The elements the level def at the slot path gives under a parent of the params and tags. */
  public BLevelElem[] getChildElems(String levelDefPath, BFacets contextParams, BFacets tags, Context cx)
  {
    BLevelDef def = (BLevelDef)BOrd.make("station:|slot:" + levelDefPath).get();
    BLevelElem parent = new BLevelElem();
    parent.setContextParams(BFacets.make(contextParams, "levelDefPath", BString.make(levelDefPath)));
    parent.setElemTags(tags);
    String ord = contextParams.gets("hierarchyOrd", "");
    if (!ord.isEmpty()) parent.setHierarchyOrd(BOrd.make(ord));
    return def.getElements(parent, cx);
  }

  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHierarchyService.class);
}
