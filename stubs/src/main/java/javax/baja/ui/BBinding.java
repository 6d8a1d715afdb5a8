// Stand-in for the host framework: a binding of a widget to the object of an ord; its converters
// are its children.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBinding
  extends BComponent
{
  public static final Property ord = newProperty(0, BOrd.NULL, null);

  public BBinding() {}

  public BOrd getOrd() { return (BOrd)get(ord); }
  public void setOrd(BOrd v) { set(ord, v, null); }

  public BWidget getWidget() { return getParent() instanceof BWidget ? (BWidget)getParent() : null; }

  /** The object the ord resolves to, or null. */
  public BObject resolve()
  {
    try { return getOrd().isNull() ? null : getOrd().get(this); }
    catch (Exception e) { return null; }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinding.class);
}
