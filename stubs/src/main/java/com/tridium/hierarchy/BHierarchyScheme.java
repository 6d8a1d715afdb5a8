// Stand-in for the host framework: the "hierarchy:" ord scheme: "hierarchy:" is the hierarchy space
// of the station, "hierarchy:/a/b" the element reached by those nav names.
package com.tridium.hierarchy;

import javax.baja.hierarchy.BHierarchySpace;
import javax.baja.hierarchy.BLevelElem;
import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.fox.sys.BFoxSession;

public class BHierarchyScheme
  extends BOrdScheme
{
  public static final BHierarchyScheme INSTANCE = new BHierarchyScheme();

  private BHierarchyScheme() { super("hierarchy"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    BObject node = new BHierarchySpace();
    if (base != null && base.get() instanceof BFoxSession)
    {
      // against a fox session: its hierarchy space, which asks the session's station
      BFoxSession session = (BFoxSession)base.get();
      try { session.connect(); }
      catch (Exception e) { throw new UnresolvedException("Cannot connect " + session + ": " + e, e); }
      node = (BObject)session.getNavChild("hierarchy");
      if (node == null) throw new UnresolvedException("The session has no hierarchy space");
    }
    for (String name : query.getBody().split("/"))
    {
      if (name.isEmpty()) continue;
      BINavNode child = node instanceof BHierarchySpace ? ((BHierarchySpace)node).getNavChild(name) : ((BLevelElem)node).getNavChild(name);
      if (child == null) throw new UnresolvedException(query.toString());
      node = (BObject)child;
    }
    return new OrdTarget(base, node);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHierarchyScheme.class);
}
