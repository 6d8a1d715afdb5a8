// Stand-in for the host framework: the condition met by the components with an ancestor that
// matches a NEQL filter.
package com.tridium.tagdictionary.condition;

import java.util.function.Predicate;

import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

public class BHasAncestor
  extends BTagRuleCondition
{
  public static final Property filter = newProperty(0, "", null);

  public BHasAncestor() {}

  public BHasAncestor(String filter) { setFilter(filter); }

  public String getFilter() { return getString(filter); }
  public void setFilter(String v) { setString(filter, v, null); }

  public boolean test(Entity entity)
  {
    if (!(entity instanceof BComplex) || getFilter().trim().isEmpty()) return false;
    String f = getFilter();
    if (!f.equals(parsedFilter))
    {
      parsed = NeqlEntityEvaluator.makePredicate(f);
      parsedFilter = f;
    }
    for (BComponent p = ((BComplex)entity).getParentComponent(); p != null; p = p.getParentComponent())
      if (parsed.test(p)) return true;
    return false;
  }

  public String toString() { return "Has ancestor " + getFilter(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHasAncestor.class);

  private String parsedFilter;
  private Predicate<Entity> parsed;
}
