// Stand-in for the host framework: the condition met by the entities that match a NEQL filter.
package com.tridium.tagdictionary.condition;

import java.util.function.Predicate;

import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

public class BBooleanFilter
  extends BTagRuleCondition
{
  public static final Property filter = newProperty(0, "", null);

  public BBooleanFilter() {}

  public BBooleanFilter(String filter) { setFilter(filter); }

  public String getFilter() { return getString(filter); }
  public void setFilter(String v) { setString(filter, v, null); }

  public boolean test(Entity entity) { return !getFilter().trim().isEmpty() && predicate().test(entity); }

  /** The filter as a predicate, kept until the filter changes. */
  private Predicate<Entity> predicate()
  {
    String f = getFilter();
    if (!f.equals(parsedFilter))
    {
      parsed = NeqlEntityEvaluator.makePredicate(f);
      parsedFilter = f;
    }
    return parsed;
  }

  public String toString() { return getFilter(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBooleanFilter.class);

  private String parsedFilter;
  private Predicate<Entity> parsed;
}
