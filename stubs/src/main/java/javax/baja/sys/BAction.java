// Stand-in for the host framework: an action held as a value in a dynamic property; the component
// offers it as an action of the property's name, run by invoke(component, argument).
package javax.baja.sys;

public abstract class BAction
  extends BStruct
{
  public abstract Type getParameterType();

  public abstract BValue getParameterDefault();

  public abstract Type getReturnType();

  /** Runs the action on the component that holds it. */
  public abstract BValue invoke(BComponent target, BValue arg) throws Exception;

  /** The action slot that stands for this value in its component. */
  synchronized Action asAction()
  {
    Property p = getPropertyInParent();
    if (action == null || action.name == null || p == null || !action.name.equals(p.getName()))
    {
      action = new Action(p == null ? 0 : p.flags, null, p == null ? BFacets.NULL : p.facets);
      action.name = p == null ? null : p.getName();
      action.dynamic = true;
      action.value = this;
    }
    return action;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAction.class);

  private Action action;
}
