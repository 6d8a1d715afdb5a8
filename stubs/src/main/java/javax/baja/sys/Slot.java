// Stand-in for the host framework: a named member of a complex (property, action or topic).
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
  }

  public String getName()
  {
    if (name == null && declaringClass != null) Type.resolveSlotNames(declaringClass);
    return name;
  }

  public int getDefaultFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isDynamic() { return dynamic; }
  public boolean isFrozen() { return !dynamic; }
  public boolean isProperty() { return false; }
  public boolean isAction() { return false; }
  public boolean isTopic() { return false; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }
  public Topic asTopic() { return (Topic)this; }

  public String toString() { return getName(); }

  String name;
  int flags;
  BFacets facets;
  boolean dynamic;
  Class<?> declaringClass;
}
