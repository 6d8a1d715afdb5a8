// Stand-in for the host framework: a value with a status.
package javax.baja.status;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue
  extends BStruct
  implements BIStatus
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public boolean isNull() { return getStatus().isNull(); }

  /** The property that holds the value (value in each subclass). */
  public Property getValueProperty() { return getProperty("value"); }

  public BValue getValueValue() { return get(getValueProperty()); }

  /** The facets of the slot that holds this value (such as a point's units), or NULL. */
  public BFacets getStatusValueFacets()
  {
    BComplex p = getParent();
    return p == null ? BFacets.NULL : p.getSlotFacets(getPropertyInParent());
  }
  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  /** The value as text, formatted by the context's facets. */
  public String valueToString(Context cx) { return getValueValue().toString(cx); }

  private void setBit(int bit, boolean on) { setStatus(BStatus.make(on ? getStatus().getBits() | bit : getStatus().getBits() & ~bit, getStatus().getFacets())); }

  public void setStatusFault(boolean on) { setBit(BStatus.FAULT, on); }
  public void setStatusInAlarm(boolean on) { setBit(BStatus.ALARM, on); }
  public void setStatusOverridden(boolean on) { setBit(BStatus.OVERRIDDEN, on); }
  public void setStatusNull(boolean on) { setBit(BStatus.NULL, on); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusValue.class);
}
