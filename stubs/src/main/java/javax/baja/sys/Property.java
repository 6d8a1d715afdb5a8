// Stand-in for the host framework: a slot that holds a value.
package javax.baja.sys;

public class Property
  extends Slot
{
  protected Property(int flags, BValue defaultValue, BFacets facets)
  {
    super(flags, facets);
    this.defaultValue = defaultValue;
  }

  public boolean isProperty() { return true; }

  /** The type of the default value of a frozen property, or of the current value of a dynamic one. */
  public Type getType() { return (dynamic ? value : defaultValue).getType(); }

  public BValue getDefaultValue() { return defaultValue; }

  public boolean isEquivalentToDefaultValue(BValue v)
  {
    return defaultValue != null && defaultValue.equivalent(v);
  }

  final BValue defaultValue;
  BValue value;   // the value of a dynamic property
}
