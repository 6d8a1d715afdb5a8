// Stand-in for the host framework: the root class of every host object.
package javax.baja.sys;

public abstract class BObject
  implements BIObject
{
  public abstract Type getType();

  public BIcon getIcon() { return BIcon.std("object.png"); }

  public boolean isSimple() { return false; }
  public boolean isComplex() { return false; }
  public boolean isComponent() { return false; }

  public BValue asValue() { return (BValue)this; }
  public BSimple asSimple() { return (BSimple)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BComponent asComponent() { return (BComponent)this; }

  public boolean equivalent(Object obj) { return equals(obj); }

  public String toString(Context cx) { return toString(); }
}
