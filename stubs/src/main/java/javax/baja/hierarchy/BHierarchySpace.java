// Stand-in for the host framework: the "hierarchy:" space, the root of the hierarchy nav tree:
// its children are the station's hierarchies.
package javax.baja.hierarchy;

import java.lang.reflect.InvocationTargetException;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.LexiconText;

import com.tridium.fox.sys.BFoxChannel;
import com.tridium.fox.sys.BFoxSession;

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
    if (getNavParent() instanceof BFoxSession) return remoteElems(BFacets.NULL, BFacets.NULL);
    BHierarchyService s = (BHierarchyService)Sys.getService(BHierarchyService.TYPE);
    return s.getHierarchyRootElems(null);
  }

  /**
   * The elements the hierarchy service of the session's station gives for the params (the level def
   * under "levelDefPath", none for the hierarchies) and tags, asked through the session's "hierarchy"
   * fox channel; each element asks for its children the same way.
   */
  BLevelElem[] remoteElems(BFacets contextParams, BFacets tags)
  {
    BFoxChannel c = ((BFoxSession)getNavParent()).getConnection().getChannels().get("hierarchy");
    if (c == null) throw new IllegalStateException("The session has no hierarchy channel");
    try
    {
      // the client side of the hierarchy module's own channel (com.tridium.hierarchy.fox)
      BLevelElem[] elems = (BLevelElem[])c.getClass().getMethod("getLevelElems", BFacets.class, BFacets.class).invoke(c, contextParams, tags);
      for (BLevelElem e : elems) e.space = this;
      return elems;
    }
    catch (InvocationTargetException e)
    {
      throw new IllegalStateException(String.valueOf(e.getCause().getMessage()), e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException(e.toString(), e);
    }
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
