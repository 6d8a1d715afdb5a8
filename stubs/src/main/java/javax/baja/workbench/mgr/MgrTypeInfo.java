// Stand-in for the host framework: a type a manager can make new components of.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public abstract class MgrTypeInfo
{
  protected MgrTypeInfo() {}

  /** New components of a type. */
  public static MgrTypeInfo make(Type type) { return new Proto(type, null); }

  /** New components copied from a prototype. */
  public static MgrTypeInfo make(BComponent prototype) { return new Proto(prototype.getType(), prototype); }

  public static MgrTypeInfo[] makeArray(Type... types)
  {
    MgrTypeInfo[] a = new MgrTypeInfo[types.length];
    for (int i = 0; i < a.length; i++) a[i] = make(types[i]);
    return a;
  }

  public abstract String getDisplayName();
  public abstract BImage getIcon();
  public abstract BComponent newInstance() throws Exception;
  /** Whether an existing component is of this type (a discovery of this type may match it). */
  public abstract boolean isMatchable(BComponent component);

  public String toString() { return getDisplayName(); }

  private static final class Proto
    extends MgrTypeInfo
  {
    Proto(Type type, BComponent prototype) { this.type = type; this.prototype = prototype; }

    public String getDisplayName() { return type.getDisplayName(null); }
    public BImage getIcon() { return BImage.make(type.getInstance().getIcon()); }
    public BComponent newInstance() { return prototype == null ? (BComponent)type.getInstance() : (BComponent)prototype.newCopy(); }
    public boolean isMatchable(BComponent component) { return component.getType().is(type); }

    private final Type type;
    private final BComponent prototype;
  }
}
