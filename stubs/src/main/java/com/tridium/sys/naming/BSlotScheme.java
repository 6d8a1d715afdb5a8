// Stand-in for the host framework: the "slot:" ord scheme, a slot path from the base component
// ("/a/b" from the root, "a/b" relative, "" the root itself, ".." the parent).
package com.tridium.sys.naming;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSlotScheme
  extends BOrdScheme
{
  public static final BSlotScheme INSTANCE = new BSlotScheme();

  private BSlotScheme() { super("slot"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    String body = query.getBody().trim();
    BObject start = base.get();
    if (start == null) start = Sys.getStation();
    if (start instanceof BComponentSpace) start = ((BComponentSpace)start).getRootComponent();
    if (!(start instanceof BComplex)) throw new UnresolvedException("slot: needs a component base: " + query);
    BComplex c = (BComplex)start;
    if (body.isEmpty() || body.startsWith("/"))
      while (c.getParent() != null) c = c.getParent();
    BValue cur = c;
    for (String name : body.split("/"))
    {
      if (name.isEmpty() || name.equals(".")) continue;
      if (!(cur instanceof BComplex)) throw new UnresolvedException(query.toString());
      BComplex cx = (BComplex)cur;
      if (name.equals(".."))
      {
        cur = cx.getParent();
        if (cur == null) throw new UnresolvedException(query.toString());
        continue;
      }
      Property p = cx.getProperty(name);
      if (p == null) throw new UnresolvedException(query.toString());
      cur = cx.get(p);
    }
    return new OrdTarget(base, cur);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSlotScheme.class);

}
