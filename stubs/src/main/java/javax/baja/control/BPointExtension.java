// Stand-in for the host framework: an extension of a control point, which sees each execute of its point.
package javax.baja.control;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointExtension
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointExtension.class);

  public BControlPoint getParentPoint()
  {
    return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null;
  }

  /** Asks the parent point to execute. */
  public void executePoint()
  {
    BControlPoint p = getParentPoint();
    if (p != null && p.isRunning()) p.execute();
  }

  /** Sees (and may change) the working out value of each execute of the parent point. */
  public void onExecute(BStatusValue out, Context cx) {}

  /** Called when the parent point's facets change. */
  public void pointFacetsChanged() {}

  public boolean isParentLegal(BComponent parent) { return parent instanceof BControlPoint; }

  /** Checks a link into the parent point's target slot; the point asks each of its extensions. */
  protected LinkCheck doCheckParentLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) { return LinkCheck.makeValid(); }
}
