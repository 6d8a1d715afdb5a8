// Stand-in for the host framework: the condition met when any of its child conditions is.
package com.tridium.tagdictionary.condition;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

public class BOr
  extends BTagRuleCondition
{
  public boolean test(Entity entity)
  {
    for (BTagRuleCondition c : getChildren(BTagRuleCondition.class)) if (c.test(entity)) return true;
    return false;
  }

  public String toString() { return "Or"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOr.class);
}
