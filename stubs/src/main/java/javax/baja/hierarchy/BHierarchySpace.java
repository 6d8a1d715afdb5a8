// Stand-in for the host framework: the "hierarchy:" space, the root of the hierarchy nav tree:
// its children are the station's hierarchies.
package javax.baja.hierarchy;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconText;

public class BHierarchySpace
  extends BSpace
{
  public BHierarchySpace() { this("hierarchy", null); }

  public BHierarchySpace(String name, LexiconText displayName)
  {
    super(name);
    this.displayName = displayName;
  }

  public String getNavName() { return getSpaceName(); }
  public String getNavDisplayName(Context cx) { return displayName == null ? getSpaceName() : displayName.toString(); }
  public BOrd getNavOrd() { return BOrd.make("hierarchy:"); }
  public boolean hasNavChildren() { return true; }

  public BINavNode[] getNavChildren()
  {
    BHierarchyService s = (BHierarchyService)Sys.getService(BHierarchyService.TYPE);
    return s.getHierarchyRootElems(null);
  }

  public BINavNode getNavChild(String name)
  {
    for (BINavNode n : getNavChildren()) if (((BLevelElem)n).getNavName().equals(name)) return n;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHierarchySpace.class);

  private final LexiconText displayName;
}
