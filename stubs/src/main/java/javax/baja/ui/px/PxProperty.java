// Stand-in for the host framework: a property of a px document, with the slots it is bound to.
package javax.baja.ui.px;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BValue;
import javax.baja.util.BTypeSpec;

public class PxProperty
{
  public PxProperty(String name, BTypeSpec type, BValue value, SlotPath[] targets)
  {
    this.name = name;
    this.type = type;
    this.value = value;
    this.targets = targets;
  }

  public String getName() { return name; }
  public BTypeSpec getType() { return type; }
  public BValue getValue() { return value; }
  public SlotPath[] getTargets() { return targets; }

  private final String name;
  private final BTypeSpec type;
  private final BValue value;
  private final SlotPath[] targets;
}
