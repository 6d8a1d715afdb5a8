// Stand-in for the host framework: a component that a type gets as an extra slot (a mix-in).
package javax.baja.sys;

public interface BIMixIn
  extends BInterface
{
  /** The name shown for the mix-in's slot in its parent. */
  default String getDisplayNameInParent(Context cx) { return getType().getDisplayName(cx); }

  Type TYPE = Sys.loadType(BIMixIn.class);
}
