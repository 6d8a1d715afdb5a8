// Stand-in for the host framework: a component that only a super user may add, once per station.
package javax.baja.util;

import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public interface BIRestrictedComponent
  extends BInterface
{
  /** Checks that this may be added under the parent (for the context's user). */
  default void checkParentForRestrictedComponent(BComponent parent, Context cx)
  {
    checkContextForSuperUser((BComponent)this, cx);
    checkParentForRestrictedComponent(parent, (BComponent)this);
  }

  /** PermissionException unless the context runs for no user or for a super user. */
  static void checkContextForSuperUser(BComponent c, Context cx)
  {
    BUser user = cx == null ? null : cx.getUser();
    if (user != null && !user.getPermissions().isSuperUser())
      throw new PermissionException("Only a super user may add " + c.getType());
  }

  /** An error when the parent's station already holds another component of the type. */
  static void checkParentForRestrictedComponent(BComponent parent, BComponent c)
  {
    if (parent == null) return;
    BComponent root = parent.getRootComponent();
    if (holdsOther(root, c)) throw new javax.baja.sys.BajaRuntimeException("Only one " + c.getType() + " is allowed in a station");
  }

  private static boolean holdsOther(BComponent under, BComponent c)
  {
    if (under != c && under.getClass() == c.getClass()) return true;
    for (BComponent kid : under.getChildComponents()) if (holdsOther(kid, c)) return true;
    return false;
  }
}
