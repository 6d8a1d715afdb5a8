// Stand-in for the host framework: a control point; execute() computes out from inputs, proxy and extensions.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint
  extends BComponent
  implements BIStatus
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Action execute = newAction(Flags.HIDDEN | Flags.ASYNC, null);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public void execute() { invoke(execute, null, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  /** The out property of the point's kind. */
  public abstract Property getOutProperty();

  public BStatusValue getOutStatusValue() { return (BStatusValue)get(getOutProperty()); }
  public BStatusValue getStatusValue() { return getOutStatusValue(); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  public boolean isWritablePoint() { return this instanceof BIWritablePoint; }

  /** The extensions other than the proxy extension. */
  public BPointExtension[] getExtensions()
  {
    BPointExtension[] all = getChildren(BPointExtension.class);
    java.util.List<BPointExtension> list = new java.util.ArrayList<>();
    for (BPointExtension e : all) if (!(e instanceof BAbstractProxyExt)) list.add(e);
    return list.toArray(new BPointExtension[0]);
  }

  /** Lets a point kind adjust the working out value; called after the proxy extension. */
  public void onExecute(BStatusValue out, Context cx) {}

  /**
   * The execute cycle: a writable point starts from its active input, then the proxy extension,
   * the point and its extensions work on the value, and out takes it.
   */
  public void doExecute(Context cx)
  {
    BStatusValue out = (BStatusValue)getOutStatusValue().newCopy(true);
    if (this instanceof BIWritablePoint) activeInput(out);
    getProxyExt().onExecute(out, cx);
    onExecute(out, cx);
    for (BPointExtension e : getExtensions()) e.onExecute(out, cx);
    if (!out.equivalent(getOutStatusValue())) set(getOutProperty(), out, cx);
  }

  /** Copies the first valid input (in1..in16, else fallback) into the working value; 1 and 8 override. */
  private void activeInput(BStatusValue out)
  {
    int level = 1;
    while (level <= 16 && !((BStatusValue)get("in" + level)).getStatus().isValid()) level++;
    BStatusValue in = (BStatusValue)get(level == 17 ? "fallback" : "in" + level);
    out.setValueValue(in.getValueValue().newCopy());
    int bits = level == 17 ? in.getStatus().getBits() : 0;
    out.setStatus(BStatus.make(level == 1 || level == 8 ? bits | BStatus.OVERRIDDEN : bits));
  }

  /** Writable points: in8 takes the value, and auto clears it after the duration, if one is given. */
  void override(BValue value, BRelTime duration, Action auto)
  {
    if (overrideTicket != null) overrideTicket.cancel();
    BStatusValue in8 = (BStatusValue)get("in8").newCopy(true);
    in8.setValueValue(value);
    in8.setStatus(BStatus.ok);
    set("in8", in8);
    // This stub keeps only the clock ticket, while the framework's writable points also show when
    // the override ends in an overrideExpiration property.
    overrideTicket = duration.getMillis() > 0 ? Clock.schedule(this, duration, auto, null) : null;
  }

  /** Writable points: the input goes back to null. */
  void auto(Property in)
  {
    if (overrideTicket != null) overrideTicket.cancel();
    overrideTicket = null;
    BStatusValue v = (BStatusValue)get(in).newCopy(true);
    v.setStatus(BStatus.nullStatus);
    set(in, v);
  }

  /** Writable points: the set action gives the fallback a value. */
  void setFallbackValue(BValue value)
  {
    BStatusValue v = (BStatusValue)get("fallback").newCopy(true);
    v.setValueValue(value);
    v.setStatus(BStatus.ok);
    set("fallback", v);
  }

  public void started() throws Exception { execute(); }

  /** A new input, proxy extension or facets make the point execute again. */
  public void changed(Property p, Context cx)
  {
    if (!isRunning() || p == getOutProperty()) return;
    if (p == facets) for (BPointExtension e : getChildren(BPointExtension.class)) e.pointFacetsChanged();
    if (!p.isDynamic()) execute();
  }

  public String toString(Context cx) { return getOutStatusValue().toString(); }

  /** A link into the point is refused if one of its extensions (the proxy too) refuses it. */
  protected javax.baja.sys.LinkCheck doCheckLink(BComponent source, javax.baja.sys.Slot sourceSlot, javax.baja.sys.Slot targetSlot, Context cx)
  {
    for (BPointExtension e : getChildren(BPointExtension.class))
    {
      javax.baja.sys.LinkCheck check = e.doCheckParentLink(source, sourceSlot, targetSlot, cx);
      if (!check.isValid()) return check;
    }
    return super.doCheckLink(source, sourceSlot, targetSlot, cx);
  }

  private Clock.Ticket overrideTicket;
}
