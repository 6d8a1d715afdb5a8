// Stand-in for the host framework: helpers for components a supervisor keeps for a station it
// reaches over fox (Niagara virtuals): finding a child to update and the virtual ord of a target.
package com.tridium.nv;

import javax.baja.naming.OrdTarget;
import javax.baja.nre.util.IFilter;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Type;

public final class NiagaraVirtualUtil
{
  /** The child of the name when it is of the type, else a new unparented instance of the type. */
  public static BComponent findInstance(BComponent parent, String name, Type type)
  {
    BValue v = parent.get(name);
    return v instanceof BComponent && v.getType().is(type) ? (BComponent)v : (BComponent)type.getInstance();
  }

  /** The first child of the type the filter accepts, else a new unparented instance of the type. */
  public static BComponent findInstance(BComponent parent, IFilter filter, Type type)
  {
    for (BComponent c : parent.getChildComponents()) if (c.getType().is(type) && filter.accept(c)) return c;
    return (BComponent)type.getInstance();
  }

  /**
   * The ord, relative to a station's virtual gateway, of a component (or a struct of one) of the
   * station: "slot:" and its slot path from the station root.
   */
  public static String convertOrdTargetToClientVirtual(OrdTarget target)
  {
    BComponent c = target.getComponent();
    if (c == null || c.getSlotPath() == null) throw new IllegalArgumentException("Not a component of the station: " + target.get());
    String path = c.getSlotPath().getBody();
    if (target.get() != c && target.get() instanceof BComplex && ((BComplex)target.get()).getPropertyInParent() != null)
      path = path + "/" + ((BComplex)target.get()).getPropertyInParent().getName();
    return "slot:" + (path.startsWith("/") ? path.substring(1) : path);
  }

  private NiagaraVirtualUtil() {}
}
