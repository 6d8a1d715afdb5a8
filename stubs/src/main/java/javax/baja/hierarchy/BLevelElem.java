// Stand-in for the host framework: an element of a hierarchy, a node of the "hierarchy:" nav
// tree: its children are the elements of the level def at levelDefPath (a slot path), asked with
// its context params (the NEQL scope under "query") and tags; it may stand for a component.
package javax.baja.hierarchy;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLevelElem
  extends BComponent
  implements BINavNode
{
  public static final Property displayName = newProperty(0, "", null);
  public static final Property icon = newProperty(0, BIcon.std("folder.png"), null);
  public static final Property hierarchyOrd = newProperty(0, BOrd.NULL, null);
  public static final Property targetOrd = newProperty(0, BOrd.NULL, null);
  public static final Property levelDefPath = newProperty(0, "", null);
  public static final Property contextParams = newProperty(0, BFacets.NULL, null);
  public static final Property elemTags = newProperty(0, BFacets.NULL, null);

  public String getDisplayName() { return getString(displayName); }
  public void setDisplayName(String v) { setString(displayName, v, null); }
  public BIcon getIcon() { return (BIcon)get(icon); }
  public void setIcon(BIcon v) { set(icon, v, null); }
  public BOrd getHierarchyOrd() { return (BOrd)get(hierarchyOrd); }
  public void setHierarchyOrd(BOrd v) { set(hierarchyOrd, v, null); }
  public BOrd getTargetOrd() { return (BOrd)get(targetOrd); }
  public void setTargetOrd(BOrd v) { set(targetOrd, v, null); }
  public String getLevelDefPath() { return getString(levelDefPath); }
  public void setLevelDefPath(String v) { setString(levelDefPath, v, null); }
  public BFacets getContextParams() { return (BFacets)get(contextParams); }
  public void setContextParams(BFacets v) { set(contextParams, v, null); }
  public BFacets getElemTags() { return (BFacets)get(elemTags); }
  public void setElemTags(BFacets v) { set(elemTags, v, null); }

  /** The component the element stands for, or null (a group). */
  public BComponent getTargetComponent()
  {
    try { return getTargetOrd().isNull() ? null : (BComponent)getTargetOrd().get(); }
    catch (RuntimeException e) { return null; }
  }

  public String getNavName() { return getHierarchyOrd().isNull() ? getDisplayName() : getHierarchyOrd().toString().substring(getHierarchyOrd().toString().lastIndexOf('/') + 1); }
  public String getNavDisplayName(Context cx) { return getDisplayName(); }
  public BIcon getNavIcon() { return getIcon(); }
  public BOrd getNavOrd() { return getHierarchyOrd(); }
  public boolean hasNavChildren() { return !getLevelDefPath().isEmpty(); }

  public BINavNode[] getNavChildren()
  {
    if (!hasNavChildren()) return new BINavNode[0];
    if (space != null) return space.remoteElems(BFacets.make(getContextParams(), "levelDefPath", BString.make(getLevelDefPath())), getElemTags());
    BHierarchyService s = (BHierarchyService)Sys.getService(BHierarchyService.TYPE);
    return s.getChildElems(getLevelDefPath(), getContextParams(), getElemTags(), null);
  }

  public BINavNode getNavChild(String name)
  {
    for (BINavNode n : getNavChildren()) if (((BLevelElem)n).getNavName().equals(name)) return n;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLevelElem.class);

  /** The fox proxy space the element came through, or null (an element of this station). */
  transient BHierarchySpace space;
}
