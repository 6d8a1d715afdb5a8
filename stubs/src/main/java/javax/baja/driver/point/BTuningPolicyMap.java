// Stand-in for the host framework: the tuning policies of a network, by name; defaultPolicy is always there.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicyMap
  extends BComponent
{
  public static final Property defaultPolicy = newProperty(0, new BTuningPolicy(), null);

  public BTuningPolicy[] getPolicies() { return getChildren(BTuningPolicy.class); }

  /** The policy of that name, or null. */
  public BTuningPolicy getPolicy(String name)
  {
    BValue v = get(name);
    return v instanceof BTuningPolicy ? (BTuningPolicy)v : null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTuningPolicyMap.class);
}
