// Stand-in for the host framework: the "orion:" space: its nav children are the station's orion
// databases.
package com.tridium.orion;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.space.BSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOrionSpace
  extends BSpace
{
  public BOrionSpace() { super("orion"); }

  /** A column of a type made at run time. */
  public static Property createProperty(String name, Type type, BValue def, BFacets facets, int flags)
  {
    return new OrionProperty(name, flags, def, facets);
  }

  /** The orion session a call runs in, or null. */
  public static OrionSession findSessionInContext(Context cx)
  {
    for (Context c = cx; c != null; c = c.getBase()) if (c instanceof OrionSession) return (OrionSession)c;
    return null;
  }

  /** The database of an orion application (the component of the ord), or null. */
  public BOrionDatabase getOrionDatabaseForApp(BOrd appOrd)
  {
    BObject app = appOrd.get(Sys.getStation());
    return app instanceof BIOrionDatabaseObject ? ((BIOrionDatabaseObject)app).getOrionDatabase() : null;
  }

  public String getNavName() { return getSpaceName(); }
  public BOrd getNavOrd() { return BOrd.make("orion:"); }
  public boolean hasNavChildren() { return true; }

  public BINavNode[] getNavChildren()
  {
    List<BINavNode> list = new ArrayList<>();
    if (Sys.getStation() != null) find(Sys.getStation(), list);
    return list.toArray(new BINavNode[0]);
  }

  private static void find(BComponent c, List<BINavNode> list)
  {
    for (BComponent k : c.getChildComponents())
    {
      if (k instanceof BOrionDatabase) list.add(k);
      else find(k, list);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrionSpace.class);

  private static final class OrionProperty
    extends Property
  {
    OrionProperty(String name, int flags, BValue def, BFacets facets)
    {
      super(flags, def, facets);
      this.name = name;
    }

    public String getName() { return name; }

    private final String name;
  }
}
