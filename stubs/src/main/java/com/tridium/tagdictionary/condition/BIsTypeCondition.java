// Stand-in for the host framework: the condition met by the entities of a type (and its subtypes).
package com.tridium.tagdictionary.condition;

import javax.baja.sys.BObject;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.util.BTypeSpec;

public class BIsTypeCondition
  extends BTagRuleCondition
{
  public static final Property typeSpec = newProperty(0, BTypeSpec.make(BComponent.TYPE), null);

  public BIsTypeCondition() {}

  public BIsTypeCondition(Type type) { setTypeSpec(type.getTypeSpec()); }

  public BIsTypeCondition(BTypeSpec spec) { setTypeSpec(spec); }

  public BTypeSpec getTypeSpec() { return (BTypeSpec)get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

  public boolean test(Entity entity)
  {
    try { return entity instanceof BObject && ((BObject)entity).getType().is(getTypeSpec().getResolvedType()); }
    catch (RuntimeException e) { return false; }
  }

  public String toString() { return "Is " + getTypeSpec(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIsTypeCondition.class);
}
