// Stand-in for the host framework: one level of a hierarchy; a hierarchy is a child of the
// hierarchy service holding its level defs in order, each level's elements the parents of the
// next level's.
package javax.baja.hierarchy;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BLevelDef
  extends BComponent
{
  public static final BLevelElem[] EMPTY_LEVEL_ELEMS = new BLevelElem[0];

  /** The elements of this level under the parent element (null at the top). */
  public abstract BLevelElem[] getElements(BLevelElem parent, Context cx);

  public BHierarchyService getHierarchyService() { return (BHierarchyService)Sys.getService(BHierarchyService.TYPE); }

  /** The level def after this one in its hierarchy, or null. */
  public BLevelDef getNextLevelDef()
  {
    BComponent h = getParentComponent();
    if (h == null) return null;
    BLevelDef[] defs = h.getChildren(BLevelDef.class);
    for (int i = 0; i < defs.length - 1; i++) if (defs[i] == this) return defs[i + 1];
    return null;
  }

  /** Sorts the elements by display name, ascending or descending. */
  public static void sortElems(BLevelElem[] elems, BLevelSort sort)
  {
    Comparator<BLevelElem> c = Comparator.comparing(e -> e.getNavDisplayName(null), String.CASE_INSENSITIVE_ORDER);
    Arrays.sort(elems, sort == BLevelSort.descending ? c.reversed() : c);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLevelDef.class);
}
