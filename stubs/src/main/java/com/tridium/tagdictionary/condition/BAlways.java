// Stand-in for the host framework: the condition every entity meets.
package com.tridium.tagdictionary.condition;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;

public class BAlways
  extends BTagRuleCondition
{
  public boolean test(Entity entity) { return true; }

  public String toString() { return "Always"; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlways.class);
}
