// Stand-in for the host framework: a condition that an entity meets or not (the validity of a tag
// definition, the condition of a tag rule).
package javax.baja.tagdictionary;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;

public abstract class BTagRuleCondition
  extends BComponent
{
  public abstract boolean test(Entity entity);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTagRuleCondition.class);
}
