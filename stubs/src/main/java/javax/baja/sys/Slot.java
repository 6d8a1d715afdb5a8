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

  /** The lexicon text of the slot's name in its declaring module, else its unescaped name. */
  public String getDefaultDisplayName(Context cx)
  {
    String n = getName();
    if (!dynamic && declaringClass != null)
    {
      String text = javax.baja.util.Lexicon.make(Sys.loadType(declaringClass).getModuleName()).get(n);
      if (text != null) return text;
    }
    return javax.baja.naming.SlotPath.unescape(n);
  }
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
