// Stand-in for the host framework: the object an ord resolved to, with the target it came from.
package javax.baja.naming;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

public class OrdTarget
{
  public OrdTarget(OrdTarget base, BObject object)
  {
    this.base = base;
    this.object = object;
  }

  public BObject get() { return object; }

  public OrdTarget getBaseOrdTarget() { return base; }

  /** The object if a component, else the component that holds it, else the base's component. */
  public BComponent getComponent()
  {
    if (object instanceof BComponent) return (BComponent)object;
    if (object instanceof BComplex && ((BComplex)object).getParentComponent() != null) return ((BComplex)object).getParentComponent();
    return base == null ? null : base.getComponent();
  }

  private final OrdTarget base;
  private final BObject object;
}
