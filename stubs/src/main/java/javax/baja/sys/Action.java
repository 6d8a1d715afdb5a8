// Stand-in for the host framework: a slot that runs the owner's doXxx method when invoked.
package javax.baja.sys;

public class Action
  extends Slot
{
  Action(int flags, BValue parameterDefault, BFacets facets)
  {
    super(flags, facets);
    this.parameterDefault = parameterDefault;
  }

  public boolean isAction() { return true; }

  public BValue getParameterDefault() { return value != null ? value.getParameterDefault() : parameterDefault; }

  public Type getParameterType()
  {
    if (value != null) return value.getParameterType();
    return parameterDefault == null ? null : parameterDefault.getType();
  }

  /** The return type, read from the doXxx method of the declaring class. */
  public Type getReturnType()
  {
    if (value != null) return value.getReturnType();
    java.lang.reflect.Method m = BComponent.findDoMethod(declaringClass, getName());
    return m == null || !BObject.class.isAssignableFrom(m.getReturnType()) ? null : Sys.loadType(m.getReturnType());
  }

  final BValue parameterDefault;
  BAction value;   // the value behind a dynamic action
}
