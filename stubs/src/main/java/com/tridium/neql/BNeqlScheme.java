// Stand-in for the host framework: the "neql:" ord scheme: the components at or under the base
// (the station when the base is none) that match the NEQL query, as a table.
package com.tridium.neql;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.baja.naming.BOrdScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

import com.tridium.sys.BListTable;

public class BNeqlScheme
  extends BOrdScheme
{
  public static final BNeqlScheme INSTANCE = new BNeqlScheme();

  private BNeqlScheme() { super("neql"); }

  public OrdTarget resolve(OrdTarget base, OrdQuery query)
  {
    Predicate<Entity> p;
    try { p = NeqlEntityEvaluator.makePredicate(query.getBody()); }
    catch (IllegalArgumentException e) { throw new SyntaxException(e.getMessage()); }
    BComponent root = base != null && base.get() instanceof BComponent ? (BComponent)base.get() : Sys.getStation();
    return new OrdTarget(base, new BListTable<>(search(root, p)));
  }

  /** The components at or under the root that match, in tree order. */
  public static List<BComponent> search(BComponent root, Predicate<Entity> p)
  {
    List<BComponent> list = new ArrayList<>();
    if (root != null) collect(root, p, list);
    return list;
  }

  private static void collect(BComponent c, Predicate<Entity> p, List<BComponent> list)
  {
    if (p.test(c)) list.add(c);
    for (BComponent kid : c.getChildComponents()) collect(kid, p, list);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNeqlScheme.class);
}
